package consent.serializers

import kotlin.jvm.internal.Lambda

import kotlinx.serialization.KSerializer

// Supplies the enum serializer selected by kind: 0 for ConsentStatus, anything else for ConsentType
class SerializerFactory(arity: Int, val kind: Int) : Lambda<KSerializer<*>>(arity), Function0<KSerializer<*>> {

    override fun invoke(): KSerializer<*> {
        return when(kind) {
            0 -> ConsentStatusSerializer
            else -> ConsentTypeSerializer
        }
    }

    companion object {
        /**
         * Arity 0 matches Function0. Only kind 0 picks ConsentStatus, and any other kind picks
         * ConsentType.
         */
        val CONSENT_STATUS = SerializerFactory(0, 0)
        val CONSENT_TYPE = SerializerFactory(0, 1)

    }
}
