/** Stand-in for a Play Billing internal (renamed r3_2): the entry set of a small sorted map. */
package com.google.android.gms.internal.play_billing;

public abstract class r3_2 extends java.util.AbstractSet<Object> {
}
