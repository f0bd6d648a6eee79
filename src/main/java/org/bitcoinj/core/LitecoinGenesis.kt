package org.bitcoinj.core

// Creates a version-1 block for the given network parameters.
internal object LitecoinGenesis {
    /**
     * Each call builds a new Block, and nothing is cached.
     */
    fun create(params: NetworkParameters): Block = Block(params, 1L)
}
