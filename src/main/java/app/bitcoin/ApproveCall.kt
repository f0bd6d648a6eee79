/*
 * Sends a token approve(spender, amount) call. The call is ABI-encoded and sent to the contract
 * address through the RPC client with zero native value, signed with the given private key.
 */
package app.bitcoin

import org.web3j.abi.FunctionEncoder
import org.web3j.abi.TypeReference
import org.web3j.abi.datatypes.Address
import org.web3j.abi.datatypes.Bool
import org.web3j.abi.datatypes.Function
import org.web3j.abi.datatypes.generated.Uint256
import java.math.BigInteger

class ApproveCall(
    private val network: RpcClient,
    private val contract: String,
    private val spender: String,
    private val amount: BigInteger,
    private val privateKey: String,
) {
    /**
     * Returns the hash of the approve transaction sent to the token contract.
     */
    suspend fun approve(): String? {
        // Only the name and input types shape the encoded call data; the Bool output reference is
        // not encoded.
        val function = Function(
            "approve",
            listOf(
                Address(spender),
                Uint256(amount),
            ),
            listOf(object : TypeReference<Bool>() {}),
        )
        val data = FunctionEncoder.encode(function)
        return network.sendTransaction(contract, privateKey, BigInteger.ZERO, null, data).hash
    }
}
