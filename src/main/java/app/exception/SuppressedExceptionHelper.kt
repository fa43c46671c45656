/*
 * Adds one throwable as a suppressed exception of another. It calls Throwable.addSuppressed
 * directly unless PlatformVersion reports a version below 19, in which case the base class handles
 * it.
 */
package app.exception

import android.annotation.SuppressLint
import app.platform.PlatformBase

@Suppress("unused")
@SuppressLint("NewApi")
open class SuppressedExceptionHelper : PlatformBase {
    constructor() : super(0)

    constructor(variant: Int) : super(0)

    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Only a known version below 19 uses the base implementation
        val version = PlatformVersion.version
        if (version == null || version >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }
}
