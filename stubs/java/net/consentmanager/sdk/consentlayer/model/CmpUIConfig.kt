/* Stand-in for the consentmanager CMP SDK's layer UI settings (a Kotlin object). */
package net.consentmanager.sdk.consentlayer.model

import android.graphics.drawable.Drawable

object CmpUIConfig {
    val isFocusable: Boolean = true
    val isOutsideTouchable: Boolean = false
    val width: Int = -1
    val height: Int = -1
    val positionGravity: Int = 0
    val windowAnimations: Int = 0
    val backgroundDrawable: Drawable? = null
    val fragmentContainerId: Int = 0
    val xOffset: Int = 0
    val yOffset: Int = 0
}
