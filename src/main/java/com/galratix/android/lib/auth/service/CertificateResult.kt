/*
 * Outcome of a check: the Success singleton, or a Failure holding its cause.
 */
package com.galratix.android.lib.auth.service

sealed class CertificateResult {
    object Success : CertificateResult()
    data class Failure(val throwable: Throwable) : CertificateResult()
}
