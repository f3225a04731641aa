/*
 * Stand-in for Google Play Games services' Multiplayer, which Maven Central does not serve: the key
 * of the invitation in a connection hint.
 */
package com.google.android.gms.games.multiplayer;

public interface Multiplayer {
    String EXTRA_INVITATION = "invitation";
}
