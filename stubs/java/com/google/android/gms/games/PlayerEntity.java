/* Stand-in for Play Games services' PlayerEntity (AAR-only): a frozen copy of a player; plain. */
package com.google.android.gms.games;

public class PlayerEntity {
    public PlayerEntity(Object player) {
    }
}
