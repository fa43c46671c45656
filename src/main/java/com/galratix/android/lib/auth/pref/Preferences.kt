/*
 * Base for preference stores: each subclass supplies a file name, and sharedPreferences opens that
 * file in private mode on every access.
 */
package com.galratix.android.lib.auth.pref

import android.content.Context
import android.content.SharedPreferences

/**
 * Preferences.
 *
 * @property context [Context]
 */
abstract class Preferences(private val context: Context) {
    abstract val name: String

    val sharedPreferences: SharedPreferences
        get() = context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
