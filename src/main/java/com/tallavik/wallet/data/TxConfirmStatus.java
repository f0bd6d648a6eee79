/*
 * Three confirmation states for a transaction, PENDING, CONFIRMED and FAILED, with a cached
 * entries list.
 */
package com.tallavik.wallet.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TxConfirmStatus {
    PENDING,
    CONFIRMED,
    FAILED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
