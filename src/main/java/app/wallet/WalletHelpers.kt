/*
 * Shows the receive screen for one token. It resolves the token from the route id, takes the
 * active wallet's address for that token's chain from uiState through TokenCatalog.walletAddress,
 * and renders it as a QR bitmap and as text. The address drives everything below it: a blank one
 * gives no QR, a dash in place of the text and a disabled copy button. The QR bitmap is remembered
 * per address, so other uiState changes don't rebuild it. The JvmName annotation sets the class
 * name that Java code sees for these top-level functions.
 */
@file:JvmName("WalletHelpers")

package app.wallet

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.theme.AppColors
import app.wallet.ui3.LocalizedText.localized
import app.wallet.ui3.PrimaryButton
import app.wallet.ui3.WalletActionCallback
import app.wallet.ui3.WalletViewModel
import com.tallavik.wallet.data.TokenCatalog
import qrcode.QRCode

/**
 * The receive route: the active wallet's address for the token as text and as a QR code, with a
 * copy button. A missing or price-only token id shows ETH. [onRequestPayment] asks for an amount
 * through a payment request instead.
 */
@Composable
fun receiveScreenContent(viewModel: WalletViewModel, tokenId: String?, onBack: () -> Unit, onRequestPayment: () -> Unit) {
    val state by viewModel.uiState.collectAsState()
    val clipboard = LocalClipboardManager.current
    // Tokens that can't be sent or received fall back to "eth", which must exist in the catalog,
    // or the !! throws.
    val asset = tokenId?.let { TokenCatalog.byId(it) }?.takeIf { it.canSendReceive } ?: TokenCatalog.byId("eth")!!
    // A watch-only wallet has only its own chain's address; the others show a dash.
    val address = TokenCatalog.walletAddress(asset, state.ethAddress, state.tronAddress, state.btcAddress).orEmpty()
    val qr = remember(address) {
        if (address.isBlank()) null
        else QRCode.ofSquares().withSize(25).build(address).renderToBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = AppColors.TextPrimary) }
            Text(localized("استقبال ${asset.symbol}", "Receive ${asset.symbol}"), color = AppColors.TextPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        Text(localized("شبكة ${asset.chain.label}", "Network: ${asset.chain.label}"), color = AppColors.TextSecondary, fontSize = 12.sp)
        Spacer(Modifier.height(16.dp))
        // The background is drawn before the padding, so the 8 dp border around the code is white
        // on any theme.
        qr?.let { Image(it.asImageBitmap(), contentDescription = null, modifier = Modifier.size(220.dp).background(Color.White).padding(8.dp)) }
        Spacer(Modifier.height(12.dp))
        Text(address.ifBlank { "—" }, color = AppColors.TextPrimary, fontSize = 14.sp, textAlign = TextAlign.Center)
        // The callback object is built anew on every recomposition with the current address and
        // language; the button is disabled while the address is blank.
        TextButton(onClick = WalletActionCallback(clipboard, address, viewModel, state.languageAr), enabled = address.isNotBlank()) {
            Text(localized("نسخ العنوان", "Copy address"))
        }
        Text(
            localized("أرسل فقط ${asset.symbol} على شبكة ${asset.chain.label} إلى هذا العنوان.", "Send only ${asset.symbol} on ${asset.chain.label} to this address."),
            color = AppColors.TextSecondary, fontSize = 12.sp, textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(16.dp))
        // The payment request flow is left entirely to the caller through onRequestPayment.
        PrimaryButton(localized("طلب دفعة بمبلغ", "Request a payment"), Modifier.fillMaxWidth(), onClick = onRequestPayment)
    }
}
