/* Stand-in for the Facebook SDK's renamed graph response (com.facebook.m0_2): c is the error, d the JSON body. */
package com.facebook;

import org.json.JSONObject;

public class m0_2 {
    public Object c;
    public JSONObject d;
}
