/** Stand-in for the Facebook SDK's AuthenticationTokenManager.CurrentAuthenticationTokenChangedBroadcastReceiver (AAR-only; named as its binary name): ignores what it receives. */
package com.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AuthenticationTokenManager$CurrentAuthenticationTokenChangedBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
