package com.tallavik.wallet.data

/** Auto-lock setting: whether the session locks after leaving the foreground, and after how long. */
data class AutoLockConfig(val enabled: Boolean, private val delaySeconds: Int) {
    fun seconds(): Int = delaySeconds
}
