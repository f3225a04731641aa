/*
 * Stand-in for Google Play Games services' Invitation: an invitation that a connection hint carries.
 */
package com.google.android.gms.games.multiplayer;

import android.os.Parcelable;

public interface Invitation extends Parcelable {
    /**
     * Only the id here, unlike Play services' Invitation.
     */
    String getInvitationId();
}
