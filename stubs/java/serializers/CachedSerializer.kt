/* Stand-in for the DMM auth library's renamed serializer holder (serializers.CachedSerializer): holds the class whose serializer it stands for. */
package serializers

import kotlin.reflect.KClass

class CachedSerializer<T : Any>(val type: KClass<T>)
