/* Stand-in for a Facebook SDK login internal (renamed com.facebook.login.k_2, AAR-only): g is the cancel step that auth.callbacks.ClickHandler kind 4 calls; no Facebook login runs here, so it does nothing. */
package com.facebook.login;

public class k_2 {
    public void g() {
    }
}
