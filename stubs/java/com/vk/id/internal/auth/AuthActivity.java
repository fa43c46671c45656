/* Stand-in for the VK ID SDK's auth activity (com.vk.id.internal.auth.AuthActivity, AAR-only): only its class names the component whose meta-data holds the client id. */
package com.vk.id.internal.auth;

import android.app.Activity;

public class AuthActivity extends Activity {
}
