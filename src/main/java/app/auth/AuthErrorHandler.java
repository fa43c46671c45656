/*
 * Carries one error code and serves both the call contract and the login-error contract from it.
 * The code feeds three places: a localized failure message, the error-code getter, and a
 * StringArgCall placed into the client request. The retryable and user-facing checks both answer
 * true whatever the code is.
 */
package app.auth;

import app.dmmauth.LoginError;

import com.galratix.games.android.auth.standalone.DmmGamesStoreOptionalAuthActivity;
import com.google.android.gms.common.api.f_2;
import com.google.android.gms.common.api.internal.m_2;
import com.google.android.gms.tasks.Task;
import com.wgame.resqrush.R;

public final class AuthErrorHandler implements AuthCall, LoginError {
    public final String errorCode;

    public AuthErrorHandler(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public final Task requestSignIn(f_2 client) {
        m_2 builder = m_2.b();
        // Wraps the stored code in a new StringArgCall with second argument 0; the code is not
        // checked for null first.
        builder.d = new StringArgCall(this.errorCode, 0);
        builder.c = 6699;
        return client.b(1, builder.a());
    }

    @Override
    public final boolean isRetryable() {
        return true;
    }

    @Override
    public final String getMessage(DmmGamesStoreOptionalAuthActivity activity) {
        // Formats the error_login_failed string resource with the code as its single argument.
        return activity.getString(R.string.error_login_failed, this.errorCode);
    }

    @Override
    public final boolean isUserFacing() {
        return true;
    }

    @Override
    public final String getErrorCode() {
        return this.errorCode;
    }
}
