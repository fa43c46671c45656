// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.vungle.warren.utility;

public class l_2 {
    public static org.json.JSONArray f(Object a0, Object a1) { return null; }
}
