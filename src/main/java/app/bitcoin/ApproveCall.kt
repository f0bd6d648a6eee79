package app.bitcoin

import java.math.BigInteger

class ApproveCall(
    private val network: RpcClient,
    private val contract: String,
    private val spender: String,
    private val amount: BigInteger,
    private val owner: String,
) {
    /**
     * Returns what sendTransaction gives for this network and contract, null included.
     */
    suspend fun approve(): String? {
        val function = N2.s_2(
            "approve",
            listOf(
                o7.a_2(spender),
                p7.a_2(amount),
            ),
            listOf(BoolValue(false)),
        )
        val data = n7.a_2.a(function)
        return RpcClient.sendTransaction(network, contract)
    }
}
