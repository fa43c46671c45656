/*
 * Stand-in for the Facebook SDK's web dialog (renamed com.facebook.internal.r0_2, AAR-only): the
 * fields and methods its WebViewClient (com.cocos.lib.DispatchingWebViewClient kind 1) uses.
 * c is the redirect URL, d the completion listener, g the spinner, f/h/i its views, k "listener
 * called", l "spinner off", m "page finished".
 */
package com.facebook.internal;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.facebook.FacebookException;

public class r0_2 extends Dialog {
    public interface Listener {
        void g(Bundle values, FacebookException error);
    }

    public String c;
    public Listener d;
    public View f;
    public Dialog g;
    public View h;
    public View i;
    public boolean k;
    public boolean l;
    public boolean m;

    public r0_2(Context context) {
        super(context);
    }

    /** The query and fragment parameters of a redirect URL. */
    public Bundle c(String url) {
        Bundle values = new Bundle();
        Uri uri = Uri.parse(url.replace('#', url.contains("?") ? '&' : '?'));
        for (String name : uri.getQueryParameterNames()) {
            values.putString(name, uri.getQueryParameter(name));
        }
        return values;
    }

    /** Reports an error to the listener once and closes the dialog. */
    public void e(Throwable error) {
        if (d != null && !k) {
            k = true;
            d.g(null, error instanceof FacebookException ? (FacebookException) error : new FacebookException(String.valueOf(error)));
            dismiss();
        }
    }
}
