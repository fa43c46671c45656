/*
 * Bundles unrelated deferred calls behind one no-argument function, choosing the call by mode and
 * casting the three untyped fields to what that branch expects. Modes 0 and 1 pass primary, a
 * WebView and either a URL string or a WebResourceRequest to a shouldOverrideUrlLoading accessor.
 * Mode 2 resolves the generic Java Type for a declared supertype, and any other mode reads a
 * ByteArrayInputStream through primary.
 */
package auth.callbacks

import android.webkit.WebResourceRequest
import android.webkit.WebView
import bi.c2_2
import bi.t1_2
import bi.w_2
import bi.z_2
import com.galratix.android.lib.auth.`InactivateAccountActivity$onCreate$2`
import hi.f_2
import hj.v_2
import java.io.ByteArrayInputStream
import kotlin.collections.r_2
import tj.j_2
import vj.o_2
import xj.y_2

class MultiCallSupplier(
    val primary: Any,
    val secondary: Any,
    val tertiary: Any,
    val mode: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (mode) {
            0 ->
                `InactivateAccountActivity$onCreate$2`.`access$shouldOverrideUrlLoading$s54233380`(
                    primary as `InactivateAccountActivity$onCreate$2`,
                    secondary as WebView,
                    tertiary as String,
                )

            1 ->
                `InactivateAccountActivity$onCreate$2`.`access$shouldOverrideUrlLoading$s54233380`(
                    primary as `InactivateAccountActivity$onCreate$2`,
                    secondary as WebView,
                    tertiary as WebResourceRequest,
                )

            2 -> {
                // Finds the Java generic supertype that matches the declared supertype.
                val klass = secondary as w_2
                val ownerClass = tertiary as z_2
                val superType = (primary as y_2).y0().b()
                if (superType !is f_2) {
                    throw t1_2("Supertype not a class: $superType")
                }
                val superClass =
                    c2_2.k(superType)
                        ?: throw t1_2("Unsupported superclass of $klass: $superType")
                val javaType = ownerClass.c.superclass
                // When the direct superclass matches, its generic form is returned so type
                // arguments are kept; otherwise the class must be one of the implemented
                // interfaces.
                if (javaType == superClass) {
                    ownerClass.c.genericSuperclass
                } else {
                    // genericInterfaces lists entries in the same order as interfaces, so the
                    // index found there selects the matching generic type, and a negative index
                    // means no match.
                    val index = r_2.r(superClass, ownerClass.c.interfaces)
                    if (index >= 0) {
                        ownerClass.c.genericInterfaces[index]
                    } else {
                        throw t1_2("No superclass of $klass in Java reflection for $superType")
                    }
                }
            }

            else ->
                ((primary as v_2) as hj.c_2).b(
                    secondary as ByteArrayInputStream,
                    ((tertiary as o_2).b.a as j_2).p,
                )
        }
}
