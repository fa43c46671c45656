/*
 * Reads and writes string values in the app's default SharedPreferences, and a missing key reads
 * as an empty string.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import java.text.DateFormat

public class SettingsStore(context: Context) {

    val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val dateFormat = DateFormat.getDateInstance()

    fun getString(key: String): String {
        return sharedPreferences.getString(key, "").orEmpty()
    }

    fun putString(key: String, value: String) {
        // With commit = true the write is synchronous, so the value is stored before the call
        // returns, and remove works the same way.
        sharedPreferences.edit(commit = true) { putString(key, value) }
    }

    fun remove(key: String) {
        sharedPreferences.edit(commit = true) { remove(key) }
    }
}
