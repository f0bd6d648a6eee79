/*
 * Builds two screens for payment requests, one to issue a request and one to open a received one.
 * PaymentRequestContent keeps the form input in remembered state and checks it. It then asks
 * WalletViewModel to create the request, and the request handed back to its callback switches the
 * same screen from the form to a result view with a QR code, the link and share actions. "New
 * request" clears everything back to the form. PaymentStatusContent loads one request by id and
 * branches on its status string, passing open requests to the view model and then to onPay. Both
 * screens read the view model's uiState for the loading flag and language, and they share small
 * row-based building blocks for chips, buttons and token icons.
 */
package app.wallet.ui3

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.theme.AppColors
import app.wallet.ui3.LocalizedText.localized
import coil3.compose.AsyncImage
import com.tallavik.wallet.api.ApiPaymentRequest
import com.tallavik.wallet.data.TokenCatalog
import java.util.Locale
import qrcode.QRCode
import qrcode.raw.ErrorCorrectionLevel

// Chains a payment request can be issued on.
val supportedChains = listOf(
    PayChainOption("TRON", "TRON", "TRC-20", "TRON · USDT (TRC-20)", "TRON · USDT (TRC-20)", "usdt_tron"),
    PayChainOption("ETHEREUM", "Ethereum", "ERC-20", "Ethereum · USDT (ERC-20)", "Ethereum · USDT (ERC-20)", "usdt_eth"),
    PayChainOption("BSC", "BNB Smart Chain", "BEP-20", "BNB Chain · USDT (BEP-20)", "BNB Chain · USDT (BEP-20)", "usdt_bsc"),
)

/**
 * Only createdRequest decides which view is shown: null shows the input form, and non-null shows
 * the issued request. All state here is remembered, so it survives recomposition, but it is lost
 * when the composable leaves the tree.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaymentRequestContent(viewModel: WalletViewModel, onBack: () -> Unit) {
    // This collected state drives recomposition for the loading flag and the language flag used
    // below.
    val uiState = viewModel.uiState.collectAsState()
    val fieldColors = AppColors.textFieldColors()
    val clipboard = LocalClipboardManager.current
    val context = LocalContext.current
    // The default is the first entry of supportedChains, so the form opens on the first listed
    // chain.
    val chainState = remember { mutableStateOf(supportedChains.first()) }
    val amountState = remember { mutableStateOf("") }
    val memoState = remember { mutableStateOf("") }
    val labelState = remember { mutableStateOf("") }
    val chainMenuExpanded = remember { mutableStateOf(false) }
    // Only the create callback sets this, and only "New request" clears it. Setting it moves the
    // screen between the form branch and the result branch.
    val createdRequest = remember { mutableStateOf<ApiPaymentRequest?>(null) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // This is separate from chainMenuExpanded: it controls the overflow menu in the header, while
    // the other controls the chain picker in the form.
    val menuExpanded = remember { mutableStateOf(false) }

    // TRON chains receive on the TRON address, all others on the EVM address.
    val chain = chainState.value.apiChain.uppercase(Locale.ROOT)
    // The chain is upper-cased with Locale.ROOT, so the test does not depend on the device locale.
    // Both "TRON" and "TRX" select the TRON address. Any other value, such as "BSC", uses
    // ethAddress.
    val address = if (chain != "TRON" && chain != "TRX") {
        // The address is read from the view model's current value when this recomposes. Changing
        // the chain picker causes that recomposition, so the displayed address follows the
        // selection.
        viewModel.uiState.value.ethAddress
    } else {
        viewModel.uiState.value.tronAddress
    }
    // A missing address becomes an empty string. The form then shows a dash, and the create button
    // reports the wallet-address error instead of sending a request.
    val wallet = address ?: ""

    val currentRequest = createdRequest.value

    // The QR image is keyed on the pay URL, so it is only rebuilt when a request with a different
    // URL is set. When "New request" clears the request, the key becomes null and the remembered
    // bitmap is null.
    val qrBitmap: Bitmap? = remember(currentRequest?.payUrl) {
        val url = createdRequest.value?.payUrl
        if (url != null) {
            // The code is drawn with square modules at size 25 and the highest error-correction
            // level, then rendered to encoded image bytes.
            val bytes = QRCode.ofSquares()
                .withSize(25)
                .withErrorCorrectionLevel(ErrorCorrectionLevel.VERY_HIGH)
                .build(url)
                .renderToBytes()
            // BitmapFactory returns null if the bytes cannot be decoded. In that case the QR box
            // below stays empty instead of failing.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } else {
            null
        }
    }

    // These labels are resolved during composition so the click handlers below can use them as
    // plain strings. The share handlers choose the language through LocalizedText.pick and the
    // uiState flag instead.
    val subtitle = localized(
        "أنشئ رابطًا أو رمز QR ليستلم الدافع طلبك.",
        "Create a link or QR code so the payer can receive your request."
    )
    val linkCopied = localized("تم نسخ الرابط", "Link copied")
    val shareLabel = localized("مشاركة", "Share")
    val copyLinkLabel = localized("نسخ الرابط", "Copy link")
    val closeLabel = localized("إغلاق", "Close")

    Column(modifier = Modifier.fillMaxSize().background(AppColors.Background)) {
        Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp)) {
            IconButton(onClick = onBack, modifier = Modifier.align(Alignment.CenterStart)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            Text(
                localized("طلب دفع", "Payment request"),
                modifier = Modifier.align(Alignment.Center),
                color = AppColors.TextSecondary,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
            Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                IconButton(onClick = { menuExpanded.value = true }) {
                    Icon(Icons.Filled.MoreVert, contentDescription = null)
                }
                // Each of the three items closes the menu first. Copy and share then do nothing
                // when no request has been created yet.
                DropdownMenu(
                    expanded = menuExpanded.value,
                    onDismissRequest = { setFlag(menuExpanded, false) },
                ) {
                    DropdownMenuItem(
                        text = { Text(copyLinkLabel) },
                        onClick = {
                            setFlag(menuExpanded, false)
                            createdRequest.value?.let {
                                // The full pay URL is copied, including its scheme, not the
                                // shortened text shown on screen.
                                clipboard.setText(AnnotatedString(it.payUrl))
                                viewModel.showMessage(linkCopied)
                            }
                        },
                    )
                    DropdownMenuItem(
                        text = { Text(shareLabel) },
                        onClick = {
                            setFlag(menuExpanded, false)
                            createdRequest.value?.let {
                                // The share text is built the same way as shareText in the result
                                // view. The copy here is needed because that value only exists
                                // inside the result branch.
                                val text = LocalizedText.pick(
                                    "ادفع ${it.amountHuman} ${it.assetSymbol} عبر PayNest:\n${it.payUrl}",
                                    "Pay ${it.amountHuman} ${it.assetSymbol} via PayNest:\n${it.payUrl}",
                                    uiState.value.languageAr,
                                )
                                val intent = Intent(Intent.ACTION_SEND).apply {
                                    type = "text/plain"
                                    putExtra(Intent.EXTRA_TEXT, text)
                                }
                                // The chooser lets the user pick a target app for the plain-text
                                // share. Its title reuses the Share label.
                                context.startActivity(Intent.createChooser(intent, shareLabel))
                            }
                        },
                    )
                    DropdownMenuItem(
                        text = { Text(closeLabel) },
                        onClick = {
                            setFlag(menuExpanded, false)
                            onBack()
                        },
                    )
                }
            }
        }
        Text(
            subtitle,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 28.dp).padding(bottom = 8.dp),
            color = AppColors.TextPrimary,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            lineHeight = 18.sp,
        )

        // The branch follows the local currentRequest, and the non-null assertion below reads the
        // same state within this composition.
        if (currentRequest != null) {
            val request = createdRequest.value!!
            // The option is matched on the request's chain returned by the server, ignoring case.
            // If nothing matches, the option falls back to the chain picked in the form, so the
            // chips always have a display name and a standard.
            val option = supportedChains.firstOrNull { it.apiChain.equals(request.chain, ignoreCase = true) }
                ?: chainState.value
            val isArabic = uiState.value.languageAr
            val shareText = LocalizedText.pick(
                "ادفع ${request.amountHuman} ${request.assetSymbol} عبر PayNest:\n${request.payUrl}",
                "Pay ${request.amountHuman} ${request.assetSymbol} via PayNest:\n${request.payUrl}",
                isArabic,
            )
            val displayUrl = request.payUrl.removePrefix("https://").removePrefix("http://")
            // The option's tokenId is looked up in the catalog. A missing entry, or a missing icon
            // URL, makes TokenIconOrSymbol fall back to a letter.
            val tokenIcon = TokenCatalog.byId(option.tokenId)?.iconUrl
            // Icon of the chain's native coin.
            val networkIcon = when (option.apiChain) {
                "TRON" -> TokenCatalog.byId("trx")?.iconUrl
                "BSC" -> TokenCatalog.byId("bnb")?.iconUrl
                "ETHEREUM" -> TokenCatalog.byId("eth")?.iconUrl
                else -> null
            }
            val newRequestLabel = localized("طلب جديد", "New request")
            val copyLabel = localized("نسخ", "Copy")

            // With weight(1f), the result view takes the height left under the header and
            // subtitle, and it scrolls inside that space.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(12.dp))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp))
                        .border(1.dp, AppColors.CardBorder, RoundedCornerShape(16.dp))
                        .background(AppColors.Background)
                        .padding(horizontal = 16.dp, vertical = 18.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The token icon and the amount sit on one row, for example "25 USDT" when
                    // amountHuman is "25" and assetSymbol is "USDT".
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        TokenIconOrSymbol(tokenIcon, request.assetSymbol)
                        Spacer(Modifier.width(10.dp))
                        Text(
                            request.amountHuman + " " + request.assetSymbol,
                            color = AppColors.TextSecondary,
                            fontSize = 26.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                    Spacer(Modifier.height(14.dp))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        InfoChip {
                            // The network icon and its spacer are added only when an icon URL was
                            // found, so the chain name is never indented by an empty gap.
                            if (networkIcon != null) {
                                AsyncImage(
                                    model = networkIcon,
                                    contentDescription = null,
                                    modifier = Modifier.size(16.dp).clip(CircleShape),
                                    contentScale = ContentScale.Crop,
                                )
                                Spacer(Modifier.width(6.dp))
                            }
                            Text(option.displayName, fontSize = 12.sp)
                        }
                        InfoChip {
                            // The second chip joins the asset symbol with the chain standard, for
                            // example "USDT TRC-20".
                            Text(request.assetSymbol + " " + option.standard, fontSize = 12.sp)
                        }
                    }
                }
                Spacer(Modifier.height(22.dp))
                // The QR box has a fixed 236 dp size with 14 dp of padding, so the bitmap is
                // scaled into the inner area whatever its pixel size.
                Box(
                    modifier = Modifier
                        .size(236.dp)
                        .clip(RoundedCornerShape(18.dp))
                        .border(1.dp, AppColors.CardBorder, RoundedCornerShape(18.dp))
                        // The code's light modules are transparent: a white ground keeps it readable.
                        .background(Color.White)
                        .padding(14.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    if (qrBitmap != null) {
                        Image(
                            bitmap = qrBitmap.asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                        )
                    }
                }
                Spacer(Modifier.height(16.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(AppColors.Surface)
                        .padding(horizontal = 14.dp, vertical = 13.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The weight lets the URL take all the width left by the copy button. Ellipsis
                    // with one line keeps long links on a single row.
                    Text(
                        displayUrl,
                        modifier = Modifier.weight(1f),
                        color = AppColors.TextSecondary,
                        fontSize = 13.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // This icon button and the full-width "Copy link" button below do the same
                    // thing: both copy the full payUrl and show the same message.
                    IconButton(
                        onClick = {
                            clipboard.setText(AnnotatedString(request.payUrl))
                            viewModel.showMessage(linkCopied)
                        },
                        modifier = Modifier.size(34.dp),
                    ) {
                        Icon(Icons.Filled.ContentCopy, contentDescription = copyLabel)
                    }
                }
                Spacer(Modifier.height(20.dp))
                IconTextButton(
                    copyLinkLabel,
                    Icons.Filled.Link,
                    onClick = {
                        clipboard.setText(AnnotatedString(request.payUrl))
                        viewModel.showMessage(linkCopied)
                    },
                )
                Spacer(Modifier.height(10.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Both action buttons use weight(1f) in the row, so they split the width
                    // equally.
                    IconActionButton(
                        text = shareLabel,
                        icon = Icons.Filled.Share,
                        modifier = Modifier.weight(1f),
                        onClick = {
                            val intent = Intent(Intent.ACTION_SEND).apply {
                                type = "text/plain"
                                putExtra(Intent.EXTRA_TEXT, shareText)
                            }
                            context.startActivity(Intent.createChooser(intent, shareLabel))
                        },
                    )
                    // Only the request and the text inputs are cleared. The chain selection is
                    // kept, so the next request starts on the same chain. The error message is not
                    // touched because it was already cleared on success.
                    IconActionButton(
                        text = newRequestLabel,
                        icon = Icons.Filled.Add,
                        modifier = Modifier.weight(1f),
                        onClick = {
                            createdRequest.value = null
                            amountState.value = ""
                            memoState.value = ""
                            labelState.value = ""
                        },
                    )
                }
                Spacer(Modifier.height(28.dp))
            }
        } else {
            // The form does not use weight, because it is the only child after the header and
            // fills the rest of the screen.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 24.dp),
            ) {
                Spacer(Modifier.height(12.dp))
                ExposedDropdownMenuBox(
                    expanded = chainMenuExpanded.value,
                    onExpandedChange = { chainMenuExpanded.value = it },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // The field is read-only and ignores edits, so it only shows the selected
                    // chain's label. menuAnchor ties the dropdown's position and toggle to it.
                    OutlinedTextField(
                        value = localized(chainState.value.labelAr, chainState.value.labelEn),
                        onValueChange = {},
                        modifier = Modifier.menuAnchor().fillMaxWidth(),
                        readOnly = true,
                        singleLine = true,
                        colors = fieldColors,
                    )
                    ExposedDropdownMenu(
                        expanded = chainMenuExpanded.value,
                        onDismissRequest = { chainMenuExpanded.value = false },
                    ) {
                        supportedChains.forEach { item ->
                            DropdownMenuItem(
                                text = { Text(localized(item.labelAr, item.labelEn)) },
                                onClick = {
                                    chainState.value = item
                                    chainMenuExpanded.value = false
                                },
                            )
                        }
                    }
                }
                Spacer(Modifier.height(12.dp))
                // The decimal keyboard only changes which keys are offered. Any text can still
                // reach amountState, and the create handler validates it.
                OutlinedTextField(
                    value = amountState.value,
                    onValueChange = { amountState.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Amount") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    singleLine = true,
                    colors = fieldColors,
                )
                Spacer(Modifier.height(12.dp))
                OutlinedTextField(
                    value = labelState.value,
                    onValueChange = { labelState.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Label") },
                    singleLine = true,
                    colors = fieldColors,
                )
                Spacer(Modifier.height(12.dp))
                OutlinedTextField(
                    value = memoState.value,
                    onValueChange = { memoState.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Memo") },
                    singleLine = false,
                    colors = fieldColors,
                )
                Spacer(Modifier.height(8.dp))
                // A blank wallet shows a dash, so the user sees that no address is available
                // before they submit.
                Text(
                    localized("سيُدفع إلى:", "Will be paid to:") + " " + (if (wallet.isBlank()) "—" else wallet),
                    color = AppColors.TextPrimary,
                    fontSize = 12.sp,
                )
                // The error stays on screen until the next successful submit clears it. Editing
                // the fields does not reset it.
                val error = errorMessage.value
                if (error != null) {
                    Spacer(Modifier.height(8.dp))
                    Text(error, color = Color(0xFFB00020), fontSize = 13.sp)
                }
                Spacer(Modifier.height(24.dp))
                // While uiState reports loading, the spinner replaces the create button, so it
                // cannot be pressed again during that time.
                if (uiState.value.loading) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        color = AppColors.Accent,
                    )
                } else {
                    val invalidAmount = localized("أدخل مبلغاً صالحاً", "Enter a valid amount")
                    val noWallet = localized("عنوان المحفظة غير متوفر", "Wallet address unavailable")
                    val createLabel = localized("إنشاء رابط الدفع", "Create payment link")
                    IconTextButton(
                        createLabel,
                        onClick = {
                            val amountValue = amountState.value.trim().toBigDecimalOrNull()
                            when {
                                amountValue == null || amountValue.signum() <= 0 -> errorMessage.value = invalidAmount
                                wallet.isBlank() -> errorMessage.value = noWallet
                                else -> {
                                    errorMessage.value = null
                                    // The trimmed text is sent as entered, for example "1.50", not
                                    // the parsed number. Label and memo are sent trimmed, and they
                                    // are empty strings when left blank.
                                    viewModel.createPaymentRequest(
                                        chain = chainState.value.apiChain,
                                        amount = amountState.value.trim(),
                                        label = labelState.value.trim(),
                                        memo = memoState.value.trim(),
                                        toAddress = wallet,
                                    ) { created -> createdRequest.value = created }
                                }
                            }
                        },
                    )
                }
            }
        }
    }
}

/**
 * This sets a boolean state holder to the given value. The header menu uses it to close itself.
 */
fun setFlag(flag: MutableState<Boolean>, value: Boolean) {
    flag.value = value
}

/**
 * This is an outlined button whose width comes from the caller's modifier, for example weight(1f)
 * inside a row. The caller's modifier is applied first, and the shape, border and click handling
 * are added after it.
 */
@Composable
fun IconActionButton(
    text: String,
    icon: ImageVector,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .border(1.dp, AppColors.Border, RoundedCornerShape(14.dp))
            .background(AppColors.Background)
            .clickable(onClick = onClick)
            .padding(vertical = 13.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(17.dp), tint = AppColors.TextPrimary)
        Spacer(Modifier.width(6.dp))
        Text(text, color = AppColors.TextPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * The request is loaded by id into local state, and what is shown depends on the loading flag and
 * the request's status string. Only an open request offers the pay action.
 */
@Composable
fun PaymentStatusContent(
    viewModel: WalletViewModel,
    paymentId: String,
    onBack: () -> Unit,
    onPay: (ApiPaymentRequest) -> Unit,
) {
    val uiState = viewModel.uiState.collectAsState()
    val request = remember { mutableStateOf<ApiPaymentRequest?>(null) }
    // Keying on paymentId runs the fetch again if the screen is shown for a different id. The
    // fetch runs in the effect's coroutine, and its result, null or not, replaces the stored
    // request.
    LaunchedEffect(paymentId) {
        request.value = viewModel.fetchPaymentRequest(paymentId)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.Background)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            Text(localized("دفع مطلوب", "Payment due"), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.height(16.dp))
        // A spinner shows only while uiState reports loading and nothing has arrived yet. A null
        // request when not loading is treated as a failed load.
        if (uiState.value.loading && request.value == null) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = AppColors.Accent,
            )
        } else if (request.value == null) {
            Text(
                localized("تعذّر تحميل طلب الدفع", "Could not load payment request"),
                color = AppColors.TextSecondary,
            )
        } else if (request.value!!.status == "paid") {
            Text(
                localized("تم دفع هذا الطلب مسبقاً", "This request was already paid"),
                fontWeight = FontWeight.SemiBold,
            )
            // The transaction hash is shown as plain text, and only if the server returned one.
            val paidTxHash = request.value!!.paidTxHash
            if (paidTxHash != null) {
                Spacer(Modifier.height(8.dp))
                Text(paidTxHash, color = AppColors.TextSecondary, fontSize = 12.sp)
            }
        } else if (request.value!!.status == "open") {
            val openRequest = request.value!!
            // Unlike the creation screen, there is no fallback option here. An unknown chain
            // leaves option null, which hides the chips and makes the token icon fall back to a
            // letter.
            val option = supportedChains.firstOrNull { it.apiChain.equals(openRequest.chain, ignoreCase = true) }
            var tokenIcon: String? = null
            if (option != null) {
                tokenIcon = TokenCatalog.byId(option.tokenId)?.iconUrl
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .border(1.dp, AppColors.Border, RoundedCornerShape(16.dp))
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TokenIconOrSymbol(tokenIcon, openRequest.assetSymbol)
                    Spacer(Modifier.width(10.dp))
                    Text(
                        openRequest.amountHuman + " " + openRequest.assetSymbol,
                        fontSize = 26.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                if (option != null) {
                    Spacer(Modifier.height(12.dp))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        InfoChip { Text(option.displayName, fontSize = 12.sp) }
                        InfoChip { Text(openRequest.assetSymbol + " " + option.standard, fontSize = 12.sp) }
                    }
                }
            }
            // Label and memo are shown only when non-null. An empty string still adds its spacer
            // and an empty line.
            val label = openRequest.label
            if (label != null) {
                Spacer(Modifier.height(12.dp))
                Text(label, fontWeight = FontWeight.Medium)
            }
            val memo = openRequest.memo
            if (memo != null) {
                Spacer(Modifier.height(8.dp))
                Text(memo, color = AppColors.TextSecondary, fontSize = 14.sp)
            }
            Spacer(Modifier.height(12.dp))
            Text(
                localized("إلى:", "To:") + " " + openRequest.toAddress,
                color = AppColors.TextSecondary,
                fontSize = 12.sp,
            )
            Spacer(Modifier.height(24.dp))
            // The view model is given the request before onPay runs, so it already holds the
            // selected request when the caller moves on.
            IconTextButton(
                localized("متابعة الدفع في PayNest", "Continue payment in PayNest"),
                onClick = {
                    viewModel.selectPaymentRequest(openRequest)
                    onPay(openRequest)
                },
            )
        } else {
            Text(
                localized("هذا الطلب غير متاح للدفع", "This request is no longer payable"),
                color = AppColors.TextSecondary,
            )
        }
    }
}

/**
 * This is a rounded, surface-coloured row that wraps the given content, so several items such as
 * an icon and a text line up vertically centred.
 */
@Composable
fun InfoChip(content: @Composable () -> Unit) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(AppColors.Surface)
            .padding(horizontal = 12.dp, vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        content()
    }
}

/**
 * This is a full-width accent button. The icon and its 8 dp spacer are added only when an icon is
 * passed, so the text-only version stays centred.
 */
@Composable
fun IconTextButton(text: String, icon: ImageVector? = null, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(AppColors.Accent)
            .clickable(onClick = onClick)
            .padding(vertical = 15.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = AppColors.TextPrimary)
            Spacer(Modifier.width(8.dp))
        }
        Text(text, color = AppColors.TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * This is a fixed 40 dp round slot. A null or blank URL counts as missing, so the image is only
 * requested for a non-blank URL.
 */
@Composable
fun TokenIconOrSymbol(iconUrl: String?, symbol: String) {
    Box(
        modifier = Modifier.size(40.dp).clip(CircleShape).background(AppColors.Surface),
        contentAlignment = Alignment.Center,
    ) {
        if (iconUrl != null && !iconUrl.isBlank()) {
            AsyncImage(
                model = iconUrl,
                contentDescription = null,
                modifier = Modifier.size(40.dp).clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
        } else {
            // Falls back to the symbol's first letter.
            Text(text = symbol.take(1), color = AppColors.TextPrimary, fontWeight = FontWeight.Bold)
        }
    }
}
