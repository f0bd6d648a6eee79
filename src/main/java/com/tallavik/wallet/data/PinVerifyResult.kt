package com.tallavik.wallet.data

/** Outcome of attempting to unlock with a PIN. */
sealed class PinVerifyResult {
    /**
     * Sealed, so a when over these three cases needs no else branch.
     */
    data object Ok : PinVerifyResult()
    data class Locked(val retryAfterMs: Long) : PinVerifyResult()
    data object Wrong : PinVerifyResult()
}
