// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.vungle.warren.error;

public class a_2 {
    public a_2(int a0) {}
}
