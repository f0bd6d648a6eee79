package app.bitcoin

import kotlinx.coroutines.CoroutineScope
import org.web3j.abi.TypeReference
import org.web3j.abi.datatypes.Utf8String
import org.web3j.abi.datatypes.generated.Uint8
import java.math.BigInteger

/**
 * ERC-20 name, symbol and decimals of the contract [address], read through [client]; a call
 * that fails gives null for its field.
 */
class ChainInfoCoroutine(val client: RpcClient, val address: String) :
    suspend (CoroutineScope) -> Triple<String?, String?, Int?> {

    override suspend fun invoke(scope: CoroutineScope): Triple<String?, String?, Int?> = Triple(
        runCatching { client.call(address, "name", emptyList(), object : TypeReference<Utf8String>() {}) as String? }.getOrNull(),
        runCatching { client.call(address, "symbol", emptyList(), object : TypeReference<Utf8String>() {}) as String? }.getOrNull(),
        runCatching { (client.call(address, "decimals", emptyList(), object : TypeReference<Uint8>() {}) as BigInteger?)?.toInt() }.getOrNull(),
    )
}
