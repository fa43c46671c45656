/*
 * Holds top-level helpers that share no data path. Some only check or combine values. Others drive
 * the Facebook SDK: one builds a staging-resource upload request, and another swaps the current
 * authentication token, stores or clears its cached JSON and broadcasts the change. The last group
 * works at a lower level: it runs a coroutine block in place, masks an okio buffer through its
 * cursor and looks up classes without failing.
 */
package app.support

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import broadcast.BroadcastManager
import okio.Buffer.UnsafeCursor as BufferCursor
import chains.Chain
import chains.MultiChain
import com.facebook.AuthenticationToken
import com.facebook.`AuthenticationTokenManager$CurrentAuthenticationTokenChangedBroadcastReceiver`
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.a_2
import com.facebook.g0_2
import com.facebook.internal.k0_2
import com.facebook.internal.n0_2
import com.facebook.k_2
import com.facebook.n_2
import coroutines.FailedResult
import coroutines.ResultUtils
import intrinsics.CoroutineSuspendMarker
import org.json.JSONException
import scopes.CoroutineContextHolder
import java.io.File
import java.io.FileNotFoundException

@JvmField
var retryLimit = 5

/**
 * Returns null when the code is allowed and an error message otherwise. A code outside 1000..4999
 * fails the range check. Inside that range, 1004 to 1006 and 1012 to 2999 are reserved. So 1000
 * and 3000 pass, while 1005, 2500 and 5000 are rejected.
 */
fun Int.validateCloseCode(): String? {
  if (this in 1000..4999) {
    if (this in 1004..1006 || this in 1012..2999) {
      return "Code $this is reserved and may not be used."
    }

    return null
  } else {
    return "Code must be in range [1000,5000): $this"
  }
}

/**
 * When either side is empty, the other operand is returned as it is. Only two non-empty chains
 * allocate a MultiChain.
 */
public fun Chain.concat(other: Chain): Chain = when {
  this.isEmpty() -> other
  other.isEmpty() -> this
  else -> MultiChain(this, other)
}

@Throws(FileNotFoundException::class)
fun newStagingResourceRequest(credentials: a_2?, imageUri: Uri, callback: n0_2?): GraphRequest {
    var inputParams: Bundle
    val path = imageUri.path
    val isFileUri = "file".equals(imageUri.scheme, ignoreCase = true)
    val method = HttpMethod.POST
    // A file Uri with a null path skips this branch. Its scheme is not content, so it ends in the
    // exception below.
    if (isFileUri && path != null) {
        val descriptor = ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
        val resource = g0_2(descriptor)
        inputParams = Bundle(1)
        inputParams.putParcelable("file", resource)
        return GraphRequest(credentials, "me/staging_resources", inputParams, method, callback)
    }
    if (!"content".equals(imageUri.scheme, ignoreCase = true)) {
        throw FacebookException("The image Uri must be either a file:// or content:// Uri")
    }
    val resource = g0_2(imageUri)
    inputParams = Bundle(1)
    inputParams.putParcelable("file", resource)
    return GraphRequest(credentials, "me/staging_resources", inputParams, method, callback)
}

/**
 * Creates the shared n_2 instance on first use and replaces its current token. It then writes the
 * token's JSON to the cache, or removes the cached entry for null. It broadcasts old and new
 * values only when they differ.
 */
fun setCurrentAuthenticationToken(currentAuthenticationToken: AuthenticationToken?) {
    val lock = n_2.d
    var tokenManager = n_2.e
    // The unlocked read avoids taking the lock once the instance exists. The second read inside
    // the lock stops two threads from each creating and storing an instance.
    if (tokenManager == null) {
        tokenManager = synchronized(lock) {
            var instance = n_2.e
            if (instance == null) {
                val broadcastManager = BroadcastManager.getInstance(FacebookSdk.a())
                val tokenCache = k_2()
                instance = n_2(broadcastManager, tokenCache)
                n_2.e = instance
            }
            instance
        }
    }
    val tokenCache = tokenManager.b as k_2
    // The old token is read before the field is overwritten, so the broadcast can carry both
    // values.
    val previousToken = tokenManager.c as AuthenticationToken?
    tokenManager.c = currentAuthenticationToken
    if (currentAuthenticationToken != null) {
        try {
            // A JSONException here leaves the earlier cached entry untouched, even though the
            // in-memory token has already been replaced.
            val json = currentAuthenticationToken.c()
            tokenCache.a.edit()
                .putString("com.facebook.AuthenticationManager.CachedAuthenticationToken", json.toString())
                .apply()
        } catch (e: JSONException) {
        }
    } else {
        tokenCache.a.edit().remove("com.facebook.AuthenticationManager.CachedAuthenticationToken").apply()
        k0_2.c(FacebookSdk.a())
    }
    // This uses equals, so setting an equal token again, or null over null, sends no broadcast.
    if (previousToken != currentAuthenticationToken) {
        val intent = Intent(
            FacebookSdk.a(),
            `AuthenticationTokenManager$CurrentAuthenticationTokenChangedBroadcastReceiver`::class.java,
        )
        intent.action = "com.facebook.sdk.ACTION_CURRENT_AUTHENTICATION_TOKEN_CHANGED"
        intent.putExtra("com.facebook.sdk.EXTRA_OLD_AUTHENTICATION_TOKEN", previousToken)
        intent.putExtra("com.facebook.sdk.EXTRA_NEW_AUTHENTICATION_TOKEN", currentAuthenticationToken)
        tokenManager.a.sendBroadcast(intent)
    }
}

/**
 * With second true, the candidate is preferred if the set holds it, else fallback if held, else
 * null. A non-null first then overrides it. The exception: when preferred was found and first
 * equals fallback, the result is null. Example: values {P, F}, first F gives null; values {F},
 * first F gives F. With second false, the result is the first element of values in iteration
 * order. So first is returned only when values is empty.
 */
fun pickSelectedEnum(values: Set<Enum<*>>, preferred: Enum<*>, fallback: Enum<*>, first: Enum<*>?, second: Boolean): Any? {
    return if (second) {
        val temp =
            when {
                values.contains(preferred) -> preferred
                values.contains(fallback) -> fallback
                else -> null
            }

        if (temp == preferred && first == fallback) {
            null
        } else {
            first ?: temp
        }
    } else {
        (if (first != null) values + first else values).firstOrNull()
    }
}

// Runs the block directly and completes the scope with its result unless it suspended.
@Throws(Throwable::class)
fun invoke(scope: CoroutineContextHolder, receiver: CoroutineContextHolder, block: Function2<Any?, Any?, Any?>): Any? {
    // A throw from the block becomes a FailedResult, so it passes through scope.complete like any
    // other result instead of escaping before completion.
    val result: Any? = try {
        block.invoke(receiver, scope)
    } catch (e: Throwable) {
        FailedResult(e, false)
    }
    var outcome: Any? = CoroutineSuspendMarker.COROUTINE_SUSPENDED
    // If the block suspended, the scope is not completed here and the suspend marker goes back to
    // the caller.
    if (result !== outcome) {
        val state = scope.complete(result)
        // A PENDING state also returns the suspend marker. A FailedResult state rethrows its
        // cause. Any other state is unboxed and returned.
        if (state !== ResultUtils.PENDING) {
            if (state is FailedResult) {
                throw state.cause
            }
            outcome = ResultUtils.unbox(state)
        }
    }
    return outcome
}

// XORs every segment of the cursor with the repeating key.
fun BufferCursor.xorBuffer(key: ByteArray) {
    val size = key.size
    // i carries the key position across segments, so the key continues where the last segment
    // stopped. With a 3-byte key and two 2-byte segments, the second segment uses key bytes 2 and
    // 0. An empty key makes the modulo throw ArithmeticException once any segment has data.
    var i = 0
    do {
        val data = this.data
        var j = this.start
        val end = this.end
        while (j < end) {
            val keyIndex = i % size
            data!![j] = (data[j].toInt() xor key[keyIndex].toInt()).toByte()
            j++
            i = keyIndex + 1
        }

        // An offset of -1 means no segment is selected yet, so the loop seeks to 0. Otherwise it
        // moves just past the segment it has processed. okio's seek returns -1 at the end of the
        // buffer, which ends the loop.
        val position = this.offset
        if (position == this.buffer!!.size) {
            throw java.lang.IllegalStateException()
        }
        val resPosition = if (position == -1L) {
            seek(0L)
        } else {
            seek(position + (this.end - this.start))
        }
    } while (resPosition != -1)
}

/**
 * Passes false for initialize, so the class's static initialisers do not run. Only
 * ClassNotFoundException becomes null; linkage errors still propagate.
 */
inline fun ClassLoader.loadClassOrNull(name: String): Class<*>? =
    try {
        Class.forName(name, false, this)
    } catch (e: ClassNotFoundException) {
        null
    }
