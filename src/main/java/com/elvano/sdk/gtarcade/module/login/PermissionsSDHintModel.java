package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.web.PermissionsHintModel;

/**
 * The permission hint shown by PermissionActivity before it asks for storage: the hint screen
 * with its storage tip.
 */
public class PermissionsSDHintModel extends PermissionsHintModel {

    public PermissionsSDHintModel(SdkActivity activity, Intent intent) {
        super(activity, intent.putExtra("go_to_page", "PermissionActivity"));
    }
}
