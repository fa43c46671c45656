package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;

/**
 * The storage permission card as shown after a refusal: continue without it, or ask again.
 */
public class PermissionsSDConfirmLayout extends PerSDCardLayout {

    public PermissionsSDConfirmLayout(Context context) {
        super(context);
    }

    public void setContinueListener(OnClickListener listener) {
        setDefineListener(listener);
    }

    public void setGetPermissionListener(OnClickListener listener) {
        setCancelListener(listener);
    }
}
