/*
 * Supplies, on each call, a new CachedSerializer built for the DMMOpenAPIResponse class.
 */
package dmm.response

import com.galratix.android.lib.auth.api.json.DMMOpenAPIResponse
import serializers.CachedSerializer

object ApiResponseProvider : () -> CachedSerializer<DMMOpenAPIResponse> {
    override fun invoke(): CachedSerializer<DMMOpenAPIResponse> = CachedSerializer(DMMOpenAPIResponse::class)
}
