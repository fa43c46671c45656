/* Stand-in for androidx.profileinstaller's diagnostics callback (renamed app.profile.InstallCallback). */
package app.profile;

public interface InstallCallback {
    void onCompressedProfile();

    void onInstallResult(int resultCode, Object params);
}
