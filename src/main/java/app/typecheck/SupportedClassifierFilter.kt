/*
 * Tests a TypedImpl's classifier, with the check picked by variant; the companion object holds two
 * shared instances.
 */
package app.typecheck

import app.classifier.BridgeSession
import app.classifier.LeafType
import app.type.TypedImpl

class SupportedClassifierFilter(private val variant: Int) : (TypedImpl?) -> Boolean {
    override fun invoke(p1: TypedImpl?): Boolean {
        when (variant) {
            0 -> {
                // Accepts only a BridgeSession whose inner type is a LeafType; a null argument
                // throws at p1!!.
                val classifier = p1!!.typeHolder.classifier()
                return classifier != null && classifier is BridgeSession && classifier.innerType() is LeafType
            }

            else -> {
                val classifier = p1!!.typeHolder.classifier()
                // Accepts either classifier kind directly, without inspecting inner types.
                return classifier != null && (classifier is LeafType || classifier is BridgeSession)
            }
        }
    }

    companion object {
        @JvmField
        val NESTED_CLASS_FILTER: SupportedClassifierFilter = SupportedClassifierFilter(0)
        @JvmField
        val CLASS_FILTER: SupportedClassifierFilter = SupportedClassifierFilter(1)
    }
}
