/** Stand-in for a Vungle SDK internal (renamed com.vungle.warren.model.e_2): a stored URL `a`. */
package com.vungle.warren.model;

public class e_2 {
    public String a;

    public e_2(String url) {
        this.a = url;
    }
}
