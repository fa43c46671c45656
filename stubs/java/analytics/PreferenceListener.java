// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package analytics;

public class PreferenceListener implements android.content.SharedPreferences.OnSharedPreferenceChangeListener {
    public Object owner;
    public void onSharedPreferenceChanged(android.content.SharedPreferences a0, String a1) {  }
}
