package com.tallavik.wallet.data;

import app.enums.EntryList;
import app.support.EnumSupport;

public enum TxDirection {
    IN,
    OUT,
    SELF;

    /**
     * Declaration order fixes both the ordinals and the entry order.
     */
    private static final EntryList $ENTRIES = EnumSupport.entriesOf(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
