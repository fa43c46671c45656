/*
 * Carries an optional name and an integer type, and turns the name into a Google Play services
 * task call. toTask wraps the name in a StringPayload and submits it through the client. accept
 * writes the name into a parcel and sends it as a binder transaction, whose callback completes the
 * given TaskCompletionSource. The companion's hashString hashes strings, with an MD5 fallback.
 */
package ads.webview

import app.auth.ClientRequest
import app.auth.ParcelUtils
import b8.ServiceClient
import r8.ServiceClientImpl
import r8.ServiceProxy
import r8.SourceCallback
import a9.ServiceBinder
import q8.ResultHelper
import e2.StringPayload
import mc.ResultSupplier
import com.google.android.gms.common.api.f_2
import com.google.android.gms.common.api.internal.k_2
import com.google.android.gms.common.api.internal.m_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.ironsource.sdk.utils.c_2
import com.google.gson.r_2
import java.security.MessageDigest

class NamedRequest : ClientRequest, k_2, ResultSupplier {

    var name: String? = null

    val type: Int

    constructor(tipe: Int) {
        type = tipe
    }

    constructor(name: String?, tipe: Int) {
        type = tipe
        this.name = name
    }

    /**
     * This constructor fixes the type at 4, the only type for which toString returns the name.
     */
    constructor(name: String) {
        type = 4
        this.name = name
    }

    override fun toTask(mobileClient: f_2): Task<*> {
        val str = name
        val builder = m_2.b()
        builder.d = StringPayload(str)
        builder.c = 6695
        return mobileClient.b(1, builder.a())
    }

    override fun accept(target: Any?, completion: Any?) {
        val str = name
        val client: ServiceClient = target as ServiceClientImpl
        val taskCompletionSource = completion as TaskCompletionSource<*>
        // A SecurityException here fails the completion source instead of propagating to the
        // caller.
        try {
            val service: ServiceBinder = client.service as ServiceProxy
            val sourceCallback = SourceCallback(taskCompletionSource, 0)
            val obtainParcel = service.obtainParcel()
            @Suppress("UNUSED_VARIABLE")
            val marker = ParcelUtils.marker
            // The callback binder is written first so the remote side can report back into
            // taskCompletionSource, and the name and two integers follow in that order.
            obtainParcel.writeStrongBinder(sourceCallback)
            obtainParcel.writeString(str)
            obtainParcel.writeInt(1)
            obtainParcel.writeInt(3)
            service.transact(15001, obtainParcel)
        } catch (e: SecurityException) {
            ResultHelper.fail(taskCompletionSource)
        }
    }

    /**
     * This never returns a value, because each call throws r_2 built from the name.
     */
    override fun get(): Any {
        throw r_2(this.name)
    }

    override fun toString(): String {
        when (this.type) {
            4 -> return name.toString()
            else -> return super.toString()
        }
    }

    companion object {

        // Falls back to a plain MD5 hex digest when the SDK helper fails
        @JvmStatic
        fun hashString(str: String): String {
            return try {
                c_2.a(str)
            } catch (e: Exception) {
                e.printStackTrace()
                return try {
                    val instance = MessageDigest.getInstance("MD5")
                    instance.update(str.toByteArray())
                    val digest = instance.digest()
                    val sb = StringBuilder()
                    for (b in digest) {
                        // Masking with 255 turns a signed byte such as -1 into 255, giving "ff". A
                        // single digit such as "a" is padded to "0a", so each byte adds exactly
                        // two characters.
                        var hexString = Integer.toHexString(255 and b.toInt())
                        if (hexString.length < 2) {
                            hexString = "0$hexString"
                        }
                        sb.append(hexString)
                    }
                    sb.toString()
                } catch (e1: Exception) {
                    // If MD5 also fails, the result is the empty string.
                    e1.printStackTrace()
                    ""
                }
            }
        }
    }
}
