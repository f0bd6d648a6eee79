package app.bitcoin

import org.web3j.abi.FunctionEncoder
import org.web3j.abi.datatypes.Address
import org.web3j.abi.datatypes.Function
import org.web3j.abi.datatypes.generated.Uint256
import org.web3j.protocol.core.methods.request.Transaction
import java.math.BigInteger

/**
 * Fee of an ERC-20 transfer of [amount] from [from] to [to]: the node's gas estimate for the
 * contract call at its current gas price. Blocking; a node error throws.
 */
class TransferFeeEstimator(
    private val to: String,
    private val amount: BigInteger,
    private val network: RpcClient,
    private val from: String,
    private val contract: String,
) {
    operator fun invoke(): FeeQuote {
        val data = FunctionEncoder.encode(Function("transfer", listOf(Address(to), Uint256(amount)), emptyList()))
        val price = network.client.ethGasPrice().send().also { if (it.hasError()) error(it.error.message) }.gasPrice
        val gas = network.client.ethEstimateGas(Transaction.createFunctionCallTransaction(from, null, price, null, contract, BigInteger.ZERO, data))
            .send().also { if (it.hasError()) error(it.error.message) }.amountUsed
        val fee = price * gas
        return FeeQuote(true, fee, RpcClient.formatUnits(fee, 18), network.account, gas, price)
    }
}
