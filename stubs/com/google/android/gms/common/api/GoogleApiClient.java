/*
 * Stand-in for Google Play services' GoogleApiClient. No account or server stands behind it: connect()
 * signs in whenever asked and tells the callbacks at once, with no connection hint.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final ConnectionCallbacks mConnectionCallbacks;

        public Builder(Context context, ConnectionCallbacks connectedListener, OnConnectionFailedListener connectionFailedListener) {
            mConnectionCallbacks = connectedListener;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(mConnectionCallbacks);
        }
    }

    private final ConnectionCallbacks mConnectionCallbacks;
    private boolean mConnected;

    private GoogleApiClient(ConnectionCallbacks connectionCallbacks) {
        mConnectionCallbacks = connectionCallbacks;
    }

    public void connect() {
        if (!mConnected) {
            mConnected = true;
            // Called inside connect() here, which always succeeds; Play services connects in the
            // background, calls back later, and may call onConnectionFailed instead.
            mConnectionCallbacks.onConnected(null);
        }
    }

    public void disconnect() {
        mConnected = false;
    }

    public void reconnect() {
        disconnect();
        connect();
    }

    public boolean isConnected() {
        return mConnected;
    }
}
