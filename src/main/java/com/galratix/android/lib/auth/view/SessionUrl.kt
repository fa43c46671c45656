package com.galratix.android.lib.auth.view

/** The URL to open once the session cookie is set; the session travels in the cookie, so it stays as it is. */
internal fun String.makeSessionRestorableURL(): String = this
