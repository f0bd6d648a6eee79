/*
 * Carries a single serverHalf string, defaulting to empty when not supplied.
 */
package com.tallavik.wallet.api

internal data class UnlockEnvelope(val serverHalf: String = "")
