package app.bitcoin

import com.tallavik.wallet.data.ChainId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ChainResolver {

    /**
     * Looks up [TokenMeta] for [address] on an EVM [chain]. Other chains
     * get an empty, invalid result.
     */
    suspend fun resolveChainInfo(chain: ChainId, address: String): TokenMeta {
        // TRON gets the same invalid result as every other non-EVM chain.
        if (!chain.isEvm) {
            if (chain == ChainId.TRON) {
                return TokenMeta(null, null, null, false)
            }
            return TokenMeta(null, null, null, false)
        }
        val client = RpcClient.forChain(chain)
        val (name, symbol, decimals) = withContext(Dispatchers.IO, ChainInfoCoroutine(client, address))
        // Valid when decimals came back or the name is non-blank. A symbol alone does not count.
        return TokenMeta(symbol, name, decimals, decimals != null || name != null && !name.isBlank())
    }
}
