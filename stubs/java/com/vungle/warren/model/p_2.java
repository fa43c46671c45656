/** Stand-in for a Vungle SDK internal (renamed): a session event (a: its event id). */
package com.vungle.warren.model;

public class p_2 {
    public int a;
}
