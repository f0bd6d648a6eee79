/*
 * Records which of two backup steps are done, for progress display.
 */
package com.tallavik.wallet.data

data class BackupFlags(
    val copied: Boolean = false,
    val driveSaved: Boolean = false,
) {
    val doneCount: Int get() = listOf(copied, driveSaved).count { it }
    val total: Int get() = 2
}
