package app.bitcoin

import com.tallavik.wallet.data.ChainId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ChainResolver {

    /**
     * Looks up [ChainInfo] for [address] on an EVM [chain]. Other chains
     * get an empty, invalid result.
     */
    suspend fun resolveChainInfo(chain: ChainId, address: String): ChainInfo {
        // TRON gets the same invalid result as every other non-EVM chain.
        if (!chain.isEvm) {
            if (chain == ChainId.TRON) {
                return ChainInfo(null, null, null, false)
            }
            return ChainInfo(null, null, null, false)
        }
        val client = EvmClient.forChain(chain)
        val (name, symbol, decimals) = withContext(Dispatchers.IO, ChainInfoCoroutine(client, address))
        // Valid when decimals came back or the name is non-blank. A symbol alone does not count.
        return ChainInfo(name, symbol, decimals, decimals != null || name != null && !name.isBlank())
    }
}
