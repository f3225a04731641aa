/*
 * Wraps one GoogleApiClient and turns its callbacks into a success-or-failure call on a listener.
 * setup must run first, since onStart, onStop and beginUserInitiatedSignIn use the client without
 * a null check. onStart tries an automatic connect up to a cap, while beginUserInitiatedSignIn
 * marks the attempt as the player's and connects. A failure opens the sign-in screen only for the
 * player's attempt, and that screen's result must come back through onActivityResult to connect
 * again or give up.
 */
package com.teltetec.gpgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.teltetec.sdk.util.LogUtil;

/**
 * Signs the player in to Play Games services through a GoogleApiClient and tells a listener the outcome.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Bit flag tested against the clients mask in setup: a mask of 0x01 adds Games.API, and a mask
     * of 0 builds a client with no API.
     */
    public static final int CLIENT_GAMES = 0x01;

    // Request code of the sign-in screen; the game's own screens use 5001.
    static final int RC_RESOLVE = 9001;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    // The failed connection's error code, and the sign-in screen's result code when one was shown.
    public static class SignInFailureReason {
        public static final int NO_ACTIVITY_RESULT_CODE = -100;
        private final int mServiceErrorCode;
        private final int mActivityResultCode;

        public SignInFailureReason(int serviceErrorCode, int activityResultCode) {
            mServiceErrorCode = serviceErrorCode;
            mActivityResultCode = activityResultCode;
        }

        public int getServiceErrorCode() {
            return mServiceErrorCode;
        }

        public int getActivityResultCode() {
            return mActivityResultCode;
        }
    }

    /**
     * Replaced on every onStart, so the sign-in screen and the dialogs use whichever activity
     * started last.
     */
    private Activity mActivity;
    private final int mRequestedClients;
    private GoogleApiClient mGoogleApiClient;
    private GameHelperListener mListener;
    private int mMaxAutoSignInAttempts = 3;
    /**
     * Counts onStart connects and is never reset in this class: with the default cap of 3, the
     * first three onStart calls connect and the fourth and later do not.
     */
    private int mAutoSignInAttempts;
    // Only a sign-in that the player began shows the sign-in screen.
    private boolean mUserInitiatedSignIn;
    /**
     * Kept from the last failed connection so onActivityResult can report it beside the screen's
     * result code.
     */
    private int mConnectionErrorCode;
    private SignInFailureReason mSignInFailureReason;
    /**
     * Null until a connection hint carries an invitation; a later connect without one leaves the
     * old id in place.
     */
    private String mInvitationId;
    private boolean mDebugLog;

    public GameHelper(Activity activity, int clients) {
        mActivity = activity;
        mRequestedClients = clients;
    }

    // The first call builds the client; every call sets the listener.
    public void setup(GameHelperListener listener) {
        if (mGoogleApiClient == null) {
            // Passing this as both callbacks routes every connect result back into onConnected or
            // onConnectionFailed.
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity, this, this);
            if ((mRequestedClients & CLIENT_GAMES) != 0) {
                builder.addApi(Games.API);
            }
            mGoogleApiClient = builder.build();
        }
        mListener = listener;
    }

    public void setGameHelperListener(GameHelperListener listener) {
        mListener = listener;
    }

    public void setMaxAutoSignInAttempts(int max) {
        mMaxAutoSignInAttempts = max;
    }

    public void onStart(Activity activity) {
        mActivity = activity;
        // Once the cap is reached the client is left as it is and the listener hears nothing.
        if (mAutoSignInAttempts < mMaxAutoSignInAttempts) {
            mAutoSignInAttempts++;
            debugLog("automatic sign-in");
            mGoogleApiClient.connect();
        }
    }

    public void onStop() {
        mGoogleApiClient.disconnect();
    }

    /**
     * Already connected: success is reported at once, and any stored failure reason is left as it
     * was.
     */
    public void beginUserInitiatedSignIn() {
        if (mGoogleApiClient.isConnected()) {
            notifyListener(true);
            return;
        }
        debugLog("user-initiated sign-in");
        // Both are set before connect, so a resolvable failure opens the sign-in screen and no
        // stale reason outlives the new attempt.
        mUserInitiatedSignIn = true;
        mSignInFailureReason = null;
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        debugLog("onConnected");
        mSignInFailureReason = null;
        // Cleared here so a later automatic failure does not open the sign-in screen.
        mUserInitiatedSignIn = false;
        if (connectionHint != null) {
            Invitation invitation = connectionHint.getParcelable(Multiplayer.EXTRA_INVITATION);
            if (invitation != null) {
                mInvitationId = invitation.getInvitationId();
            }
        }
        notifyListener(true);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        debugLog("connection failed " + result.getErrorCode());
        mConnectionErrorCode = result.getErrorCode();
        // An automatic attempt, or a failure with nothing to resolve, goes straight to giveUp.
        if (mUserInitiatedSignIn && result.hasResolution()) {
            try {
                result.startResolutionForResult(mActivity, RC_RESOLVE);
                // The outcome now arrives through onActivityResult, so the listener is not called
                // yet and mUserInitiatedSignIn stays set.
                return;
            } catch (IntentSender.SendIntentException e) {
                debugLog("no sign-in screen");
            }
        }
        giveUp(new SignInFailureReason(mConnectionErrorCode, SignInFailureReason.NO_ACTIVITY_RESULT_CODE));
    }

    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        // Any other request code, such as the game's 5001 screens, is ignored, so callers can
        // forward every result here.
        if (requestCode != RC_RESOLVE) {
            return;
        }
        debugLog("sign-in screen result " + responseCode);
        if (responseCode == Activity.RESULT_OK) {
            // mUserInitiatedSignIn is still set, so if this connect fails again with a resolution,
            // the screen opens again.
            mGoogleApiClient.connect();
        } else {
            // A cancelled screen, for example, gives a reason holding the last error code and
            // RESULT_CANCELED.
            giveUp(new SignInFailureReason(mConnectionErrorCode, responseCode));
        }
    }

    private void giveUp(SignInFailureReason reason) {
        mUserInitiatedSignIn = false;
        mSignInFailureReason = reason;
        notifyListener(false);
    }

    private void notifyListener(boolean success) {
        // With no listener the outcome is dropped; only the stored reason remains.
        if (mListener == null) {
            return;
        }
        if (success) {
            mListener.onSignInSucceeded();
        } else {
            mListener.onSignInFailed();
        }
    }

    public boolean isSignedIn() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    public void signOut() {
        if (isSignedIn()) {
            debugLog("sign out");
            Games.signOut(mGoogleApiClient);
            mGoogleApiClient.disconnect();
        }
    }

    public void reconnectClient() {
        mGoogleApiClient.reconnect();
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    public boolean hasSignInError() {
        return mSignInFailureReason != null;
    }

    public SignInFailureReason getSignInError() {
        return mSignInFailureReason;
    }

    public String getInvitationId() {
        return mInvitationId;
    }

    public void enableDebugLog(boolean enabled) {
        mDebugLog = enabled;
    }

    private void debugLog(String message) {
        if (mDebugLog) {
            LogUtil.d("GameHelper: " + message);
        }
    }

    public Dialog makeSimpleDialog(String message) {
        return makeSimpleDialog(null, message);
    }

    public Dialog makeSimpleDialog(String title, String message) {
        // Only builds the dialog; the caller must show it. The OK button has no listener, so it
        // just dismisses.
        return new AlertDialog.Builder(mActivity).setTitle(title).setMessage(message)
                .setNeutralButton(android.R.string.ok, null).create();
    }
}
