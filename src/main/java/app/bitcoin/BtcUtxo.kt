/*
 * Holds one unspent output record: a transaction id, an output index and a value.
 */
package app.bitcoin

data class BtcUtxo(val txid: String, val vout: Int, val value: Long)
