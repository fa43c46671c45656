/*
 * Stores an unboxing method with its parameters, takes the return type from that method once at
 * construction, and reports no Member.
 */
package app.reflection

import java.lang.reflect.Member
import java.lang.reflect.Method
import java.lang.reflect.Type

abstract class UnboxingMethodCaller(
    @JvmField val unboxMethod: Method,
    @JvmField val parameters: List<Any>
) : MemberCaller {
    @JvmField
    val returnType: Class<*> = unboxMethod.returnType

    final override fun getParameters(): List<Any> = parameters
    final override fun getMember(): Member? = null
    final override fun getReturnType(): Type = returnType
}
