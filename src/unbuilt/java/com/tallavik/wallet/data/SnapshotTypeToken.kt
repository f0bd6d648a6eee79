/*
 * Subclass captures ChainHistoryStore.Snapshot as a Gson TypeToken, keeping its generic type for
 * deserialization.
 */
package com.tallavik.wallet.data

import com.google.gson.reflect.TypeToken

class SnapshotTypeToken : TypeToken<ChainHistoryStore.Snapshot>()
