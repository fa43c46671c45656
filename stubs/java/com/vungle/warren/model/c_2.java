/** Stand-in for a Vungle SDK internal (renamed): an advertisement built from its JSON (x: its ad config). */
package com.vungle.warren.model;

import com.google.gson.t_2;
import com.vungle.warren.AdConfig;

public class c_2 {
    public AdConfig x;

    public c_2(t_2 json) {
    }
}
