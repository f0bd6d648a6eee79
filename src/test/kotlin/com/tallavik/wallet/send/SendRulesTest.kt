/*
 * Calls sendAsset and related WalletViewModel actions without any UI, running each suspend call in
 * runBlocking. It checks the effects on the Stubs server's EVM, TRON and BTC ledgers. vm()
 * installs the wallet and builds a fresh view model, and the send helper looks the asset up in
 * TokenCatalog by id, with TRX as the default fee method. Results are read from uiState
 * (sendError, lastTx, sendFee, message, energyStepLabel) and from balances taken before and after
 * each send. The tests cover plain sends per chain, a BTC send with no change, a USDT-on-TRON send
 * that rents energy, and the refusals.
 */
package com.tallavik.wallet.send

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.wallet.ui3.EnergyQuoteAction
import app.wallet.ui3.WalletViewModel
import app.wallet.ui3.sendAsset
import com.tallavik.wallet.data.ChainId
import com.tallavik.wallet.data.TokenCatalog
import com.tallavik.wallet.testing.AppTestRunner
import com.tallavik.wallet.testing.Stubs
import com.tallavik.wallet.testing.TestWallet
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.math.BigInteger

/** sendAsset sends each kind of asset on its own chain, and refuses what it must refuse. */
@RunWith(AppTestRunner::class)
class SendRulesTest {
    private val evmTo = "0x2222222222222222222222222222222222222222"
    private val tronTo = "TLa2f6VPqDgRE67v1736s7bJ8Ray5wYjU7"
    private val btcTo = "bc1qar0srrr7xfkvy5l643lydnw9re59gtzzwf5mdq"
    private val usdtTron = "TR7NHqjeKQxGTCi8q8ZY4pL8otSzgjLj6t"
    private val usdtEth = "0xdAC17F958D2ee523a2206206994597C13D831ec7"
    /**
     * A getter, so each use reads the current Stubs.server.
     */
    private val s get() = Stubs.server

    /**
     * The wallet is installed before the view model is constructed, so the view model is built
     * over it.
     */
    private fun vm(): WalletViewModel {
        TestWallet.install()
        return WalletViewModel(ApplicationProvider.getApplicationContext<Application>())
    }

    /**
     * byId(id)!! fails the test on an unknown asset id.
     */
    private fun WalletViewModel.send(id: String, to: String, amount: String, fee: String = "TRX") =
        runBlocking { sendAsset(TokenCatalog.byId(id)!!, to, amount, fee) }

    @Test
    fun eachAssetGoesOutOnItsChain() {
        val vm = vm()
        // A recipient with no entry in the token's balance map counts as zero.
        val tronUsdt = { s.tron.tokens[usdtTron]!!.bal[tronTo] ?: BigInteger.ZERO }
        // asset, recipient, amount, recipient's balance in the stub ledger, its expected rise in base units
        val rows = listOf(
            listOf("eth", evmTo, "0.01", { s.evm.balance(1, evmTo) }, BigInteger.TEN.pow(16)),
            listOf("usdt_eth", evmTo, "5", { s.evm.balance(1, evmTo, usdtEth) }, BigInteger.valueOf(5_000_000)),
            listOf("trx", tronTo, "2", { (s.tron.trx[tronTo] ?: 0L).toBigInteger() }, BigInteger.valueOf(2_000_000)),
            listOf("usdt_tron", tronTo, "3", tronUsdt, BigInteger.valueOf(3_000_000)),
            listOf("btc", btcTo, "0.0001", { s.btc.balance(btcTo).toBigInteger() }, BigInteger.valueOf(10_000)),
        )
        // Expected rises in base units: 0.01 ETH × 10^18 = 10^16, 5 USDT × 10^6 = 5,000,000, 2 TRX
        // × 10^6 = 2,000,000, 3 USDT on TRON = 3,000,000, 0.0001 BTC × 10^8 = 10,000 sats.
        for (row in rows) {
            // Rows are List<Any>, so the balance lambda needs an unchecked cast.
            @Suppress("UNCHECKED_CAST") val balance = row[3] as () -> BigInteger
            val before = balance()
            vm.send(row[0] as String, row[1] as String, row[2] as String)
            // The asset id is the assertion message, so a failure names its row.
            assertNull(row[0] as String, vm.uiState.value.sendError)
            // Measured as a difference, so balances the recipient already had do not matter.
            assertEquals(row[0] as String, row[4], balance() - before)
            // amountHuman echoes the entered string exactly, for example "0.0001".
            assertEquals(row[2], vm.uiState.value.lastTx!!.amountHuman)
        }
    }

    @Test
    fun btcSpendsEveryCoinWhenTheFeeLeavesNoChange() {
        val vm = vm()
        // 0.002 BTC in two coins; at 8 sat/vB two inputs and one output take 178 vB, 1424 sats.
        vm.send("btc", btcTo, "0.00198576")
        assertNull(vm.uiState.value.sendError)
        assertEquals(198_576L, s.btc.balance(btcTo))
        // Both coins are spent, leaving the wallet's own address empty.
        assertEquals(0L, s.btc.balance(TestWallet.keys.btcAddress))
    }

    @Test
    fun usdtOnTronWithTheFeeInUsdtRentsEnergyFirst() {
        val vm = vm()
        val usdt = TokenCatalog.byId("usdt_tron")!!
        // Set before quoting, so the quote is made for paying the fee in USDT.
        vm.setFeePayMethod("USDT")
        // The action is constructed and then invoked, and stores its quote in sendFee.
        runBlocking { EnergyQuoteAction(vm, usdt, tronTo, "3")() }
        val quote = vm.uiState.value.sendFee!!
        assertEquals("USDT", quote.payMethod)
        assertTrue(quote.available)
        // The address the USDT fee must reach; its balance has to equal the quoted fee exactly.
        val payTo = "TD5gsCwxykWsLN9aPrq2TAfNjByuZKYp4E"
        val bal = { a: String -> s.tron.tokens[usdtTron]!!.bal[a] ?: BigInteger.ZERO }
        val mine = bal(TestWallet.keys.tronAddress)
        vm.send("usdt_tron", tronTo, "3", "USDT")
        assertNull(vm.uiState.value.sendError)
        assertEquals(BigInteger.valueOf(3_000_000), bal(tronTo))
        // The human fee moved six places into base units, for example "1.5" becomes 1,500,000.
        val fee = quote.usdtFeeHuman!!.toBigDecimal().movePointRight(6).toBigInteger()
        assertEquals(fee, bal(payTo))
        // The sender loses exactly the amount plus the fee.
        assertEquals(mine - fee - BigInteger.valueOf(3_000_000), bal(TestWallet.keys.tronAddress))
        // Exactly one energy order exists, and it finished.
        assertEquals("completed", s.backend.energyOrders.values.single().get("status").asString)
        // Only the payment burned TRX (27.3) for energy; the transfer used the rented energy.
        assertTrue(150_000_000L - s.tron.trx[TestWallet.keys.tronAddress]!! < 30_000_000L)
        // The energy step label is cleared once the send is done.
        assertNull(vm.uiState.value.energyStepLabel)
    }

    @Test
    fun watchOnlyBadAddressAndShortFundsAreRefusedWithTheirMessages() {
        val vm = vm()
        val eth = TokenCatalog.byId("eth")!!
        // validateSend checks the input without sending; "0x1234" is too short to be an address.
        assertEquals("Invalid recipient address", vm.validateSend(eth, "0x1234", "1").errorMessageEn)
        vm.send("trx", "Tnot-an-address", "1")
        assertEquals("Invalid recipient address", vm.uiState.value.sendError)
        // 1 BTC is more than the two coins hold, so the send is refused with the amount-plus-fee
        // message.
        vm.send("btc", btcTo, "1")
        assertEquals("Insufficient BTC for amount + fee", vm.uiState.value.sendError)
        vm.send("eth", evmTo, "5")
        // Only a substring is checked, so the wording around "insufficient funds" can vary.
        assertTrue(vm.uiState.value.sendError!!.contains("insufficient funds"))
        assertEquals(BigInteger.ZERO, s.evm.balance(1, evmTo))

        // From here on, the view model treats the wallet as watch-only.
        vm.walletStore.addWatchWallet("Watch", ChainId.ETHEREUM, TestWallet.keys.ethAddress)
        // This send takes a token object, not an id, so it is the view model's own send rather
        // than the helper; it must show the message and stage no pendingSend.
        vm.send(eth, evmTo, "0.01")
        assertEquals("Watch-only wallet — send and swap are disabled", vm.uiState.value.message)
        assertNull(vm.uiState.value.pendingSend)
        // The sendAsset path refuses as well, reporting through sendError, and no ETH moves.
        vm.send("eth", evmTo, "0.01")
        assertEquals("Watch-only wallet — send and swap are disabled", vm.uiState.value.sendError)
        assertEquals(BigInteger.ZERO, s.evm.balance(1, evmTo))
    }
}
