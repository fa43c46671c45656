/* Stand-in for a renamed store-auth SDK interface (app.dmmauth.LoginError): a login error the auth screen reports. */
package app.dmmauth;

import com.galratix.games.android.auth.standalone.DmmGamesStoreOptionalAuthActivity;

public interface LoginError {
    boolean isRetryable();

    String getMessage(DmmGamesStoreOptionalAuthActivity activity);

    boolean isUserFacing();

    String getErrorCode();
}
