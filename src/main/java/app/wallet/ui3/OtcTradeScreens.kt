package app.wallet.ui3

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
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.ReceiptLong
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.theme.AppColors
import coil3.compose.AsyncImage
import com.tallavik.wallet.api.ApiCountry
import com.tallavik.wallet.api.ApiOtcOrder
import com.tallavik.wallet.api.ApiPaymentMethod
import java.text.NumberFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Neutral outline shared by most cards, fields and unselected tabs in this file; primaryButton
 * also uses it as its disabled fill.
 */
val borderColor = Color(0xFFE6E6E6)
/**
 * Pale fill behind emptyMessage boxes and behind the cancelled and fallback styles built by
 * orderStatusStyle.
 */
val processingBackgroundColor = Color(0xFFF7F7F5)
/**
 * Backdrop of the whole otcScreen scroll column, slightly darker than the white-ish cards drawn on
 * it.
 */
val screenBackgroundColor = Color(0xFFF5F5F3)

// Orders — status palette
val awaitingTextColor = Color(0xFFC47A00)
/**
 * Each status has a strong text colour paired with a pale background; orderStatusStyle picks one
 * pair per order status for the badge and its message banner.
 */
val awaitingBackgroundColor = Color(0xFFFFF4E0)
/**
 * The review pair serves two statuses in orderStatusStyle: user_marked_paid and approved.
 */
val reviewTextColor = Color(0xFF3A6EA5)
val reviewBackgroundColor = Color(0xFFEAF2FB)
val completedTextColor = Color(0xFF1B8A3E)
val completedBackgroundColor = Color(0xFFE8F5E9)
/**
 * The rejected pair is used only by the rejected status.
 */
val rejectedTextColor = Color(0xFFC62828)
val rejectedBackgroundColor = Color(0xFFFDECEA)
/**
 * Tints the circle behind the token image in orderCard, applied at 12% alpha so the background
 * stays faint while the image loads or if it fails.
 */
val usdtBrandColor = Color(0xFF26A17B)

/**
 * Shows a bordered row with an icon, a title and a value, with a copy button when `onCopy` is
 * provided.
 */
@Composable
fun infoRow(
    title: String,
    value: String,
    icon: ImageVector,
    onCopy: (() -> Unit)?
) {
    // The clip comes first so the background and the copy icon's click ripple stay inside the 14dp
    // rounded corners; the padding is applied last so it insets the content inside the border.
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .border(1.dp, borderColor, RoundedCornerShape(14.dp))
            .background(AppColors.CardBackground)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No content description is given because the title text next to it already says what the
        // row is.
        Icon(icon, null, Modifier.size(20.dp), tint = AppColors.TextPrimary)
        Spacer(Modifier.width(10.dp))
        // The weight makes the text column take all width left over, which keeps the optional copy
        // icon pinned to the end edge however long the value is.
        Column(Modifier.weight(1f)) {
            Text(title, color = AppColors.TextSecondary, fontSize = 11.sp)
            Text(value, color = AppColors.TextPrimary, fontSize = 13.sp, fontWeight = FontWeight.Medium)
        }
        // The copy icon appears only when a callback is passed; in this file only the sell-side
        // deposit address row passes one.
        if (onCopy != null) {
            Icon(
                Icons.Filled.ContentCopy,
                "Copy",
                Modifier.size(18.dp).clickable(onClick = onCopy),
                tint = AppColors.TextSecondary
            )
        }
    }
}

/**
 * Compact numeric entry used in pairs by amountSummary. The field is controlled: it shows exactly
 * the value the caller passes in, so typing has no visible effect until the caller stores the
 * filtered text and recomposes.
 */
@Composable
fun inputField(
    value: String,
    currency: String,
    onValueChange: (String) -> Unit,
    alignEnd: Boolean = false
) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = if (alignEnd) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BasicTextField(
            value = value,
            onValueChange = { input -> onValueChange(input.filter { it.isDigit() || it == '.' }) },
            modifier = Modifier.width(90.dp),
            textStyle = TextStyle(color = AppColors.TextPrimary, fontSize = 20.sp, fontWeight = FontWeight.SemiBold),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            singleLine = true,
            cursorBrush = SolidColor(AppColors.Accent),
            decorationBox = { innerTextField ->
                Box {
                    // The "0" placeholder is drawn underneath the real text field only while the
                    // value is empty, so it disappears with the first typed character.
                    if (value.isEmpty()) {
                        Text("0", color = AppColors.TextSecondary, fontSize = 20.sp)
                    }
                    innerTextField()
                }
            }
        )
        Spacer(Modifier.width(4.dp))
        Text(currency, color = AppColors.TextPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}

/**
 * Card holding the two linked amount fields and the exchange-rate line. It only displays values
 * and forwards edits; the callers own the conversion between the two amounts. In buy mode the left
 * field is fiat and the right is the token; sellMode swaps them so the user always types what they
 * give on the left.
 */
@Composable
fun amountSummary(
    isArabic: Boolean,
    currency: String,
    rate: Double,
    fiatAmount: String,
    usdtAmount: String,
    onFiatChange: (String) -> Unit,
    onUsdtChange: (String) -> Unit,
    receiveLabel: String,
    sellMode: Boolean = false
) {
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .border(1.dp, borderColor, RoundedCornerShape(16.dp))
            .background(AppColors.CardBackground)
            .padding(16.dp)
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(
                    if (isArabic) "\u0627\u0644\u0645\u0628\u0644\u063a" else "Amount",
                    color = AppColors.TextSecondary,
                    fontSize = 12.sp
                )
                Spacer(Modifier.height(4.dp))
                // In sell mode the left field edits the token amount, because the seller gives
                // tokens and receives fiat.
                if (sellMode) {
                    inputField(usdtAmount, "USDT", onUsdtChange)
                } else {
                    inputField(fiatAmount, currency, onFiatChange)
                }
            }
            Icon(
                Icons.Filled.SwapHoriz,
                null,
                Modifier.padding(horizontal = 8.dp).size(22.dp),
                tint = AppColors.TextSecondary
            )
            Column(Modifier.weight(1f), horizontalAlignment = Alignment.End) {
                Text(receiveLabel, color = AppColors.TextSecondary, fontSize = 12.sp)
                Spacer(Modifier.height(4.dp))
                // The right column mirrors the left: it shows whichever amount the left column
                // does not, aligned to the end edge.
                if (sellMode) {
                    inputField(fiatAmount, currency, onFiatChange, alignEnd = true)
                } else {
                    inputField(usdtAmount, "USDT", onUsdtChange, alignEnd = true)
                }
            }
        }
        Spacer(Modifier.height(12.dp))
        HorizontalDivider(color = borderColor)
        Spacer(Modifier.height(10.dp))
        // The rate passes through formatAmount, so a rate of 48.5 prints as "48.5" and a rate of
        // 150.256 prints as "150.26", since rates of 100 or more keep at most two decimals.
        Text(
            "1 USDT = ${formatAmount(rate)} $currency",
            color = AppColors.TextSecondary,
            fontSize = 12.sp
        )
    }
}

/**
 * Label and value row for the details sheet. The label takes weight 1 and the value weight 1.4, so
 * the value gets about 58% of the width left after the optional copy icon; long values wrap to two
 * lines and then end in an ellipsis.
 */
@Composable
fun detailRow(label: String, value: String, onCopy: (() -> Unit)? = null) {
    Row(
        Modifier.fillMaxWidth().padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, Modifier.weight(1f), color = AppColors.TextSecondary, fontSize = 13.sp)
        // The copy icon sits between label and value, so it stays next to the value it copies.
        if (onCopy != null) {
            Icon(
                Icons.Filled.ContentCopy,
                null,
                Modifier.size(14.dp).clickable(onClick = onCopy),
                tint = AppColors.TextSecondary
            )
            Spacer(Modifier.width(6.dp))
        }
        Text(
            value,
            Modifier.weight(1.4f),
            color = AppColors.TextPrimary,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

/**
 * Pill-shaped filter chip; the selected chip is filled and outlined with the accent colour, the
 * others use the card fill and the neutral border.
 */
@Composable
fun filterTab(label: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        label,
        Modifier
            .clip(CircleShape)
            .background(if (selected) AppColors.Accent else AppColors.CardBackground)
            .border(1.dp, if (selected) AppColors.Accent else borderColor, CircleShape)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        color = AppColors.TextPrimary,
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * Full-width grey notice used when a section has nothing to offer, such as no payment methods or a
 * side that is disabled for the country.
 */
@Composable
fun emptyMessage(message: String) {
    Text(
        message,
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(processingBackgroundColor)
            .border(1.dp, borderColor, RoundedCornerShape(12.dp))
            .padding(14.dp),
        color = AppColors.TextSecondary,
        fontSize = 13.sp
    )
}

/**
 * Top-level screen composable. It reads the view model state on every emission, derives the
 * visible countries, the selected country and the per-side payment methods, and keeps the form
 * inputs in remember-ed state, which resets when the screen leaves composition. Early returns stop
 * drawing while loading, when no countries exist or when no country resolves. Buy and sell
 * branches call the view model's create functions with the raw typed text; validation is left to
 * the view model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun otcScreen(vm: WalletViewModel) {
    // Collecting the flow as state makes every view model update recompose this screen with the
    // newest lists, flags and selected country code.
    val state by vm.uiState.collectAsState()
    val clipboard = LocalClipboardManager.current
    // Keyed on Unit, this runs loadOtc once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { vm.loadOtc() }
    val isArabic = state.languageAr
    // A country is listed if either side is enabled or its availability is "confirmed"; countries
    // failing all three are hidden.
    val visibleCountries = state.countries.filter {
        it.buyEnabled || it.sellEnabled || it.availability == "confirmed"
    }
    // If the filter would hide every country, the full list is shown instead, so the picker is
    // empty only when the state itself has no countries.
    val countries = if (visibleCountries.isEmpty()) state.countries else visibleCountries
    // The view model's selected code wins when it matches a listed country; otherwise the first
    // listed country is used, e.g. a null or stale code falls back to the first entry.
    val country = countries.firstOrNull { it.code == state.selectedCountryCode } ?: countries.firstOrNull()
    var countryMenuExpanded by remember { mutableStateOf(false) }
    // Side is kept as the plain string "buy" or "sell"; only "buy" is tested, so any other value
    // shows the sell form.
    var side by remember { mutableStateOf("buy") }
    // Holds the id of the tapped payment method card; null means none is selected and is passed
    // as-is to the create calls.
    var selectedMethodId by remember { mutableStateOf<String?>(null) }
    var fiatText by remember { mutableStateOf("") }
    var usdtText by remember { mutableStateOf("") }
    // True means the bought tokens go to the in-app wallet; false shows the external address
    // field.
    var receiveToWallet by remember { mutableStateOf(true) }
    var externalAddress by remember { mutableStateOf("") }
    var sellAccount by remember { mutableStateOf("") }
    var sellHolder by remember { mutableStateOf("") }
    var filter by remember { mutableStateOf(OtcOrderFilter.ALL) }
    // A non-null order opens the details bottom sheet drawn after the main column.
    var selectedOrder by remember { mutableStateOf<ApiOtcOrder?>(null) }

    // Buy methods must be confirmed, enabled for buying and carry a non-blank receiving account,
    // since the buyer needs an account to pay the local amount into.
    val buyMethods = (country?.paymentMethods ?: emptyList()).filter {
        it.status == "confirmed" && it.buyEnabled && !it.receiveAccount.isNullOrBlank()
    }
    // Sell methods need no receiving account here because the seller types their own account into
    // the sell form.
    val sellMethods = (country?.paymentMethods ?: emptyList()).filter {
        it.status == "confirmed" && it.sellEnabled
    }
    // Whenever the country or side changes, and once on first composition, the selection jumps to
    // the first method of the current list and both amounts are cleared, so amounts typed at one
    // rate or currency never carry over to another.
    LaunchedEffect(country?.code, side) {
        selectedMethodId = (if (side == "buy") buyMethods else sellMethods).firstOrNull()?.id
        fiatText = ""
        usdtText = ""
    }
    // An em dash stands in as the currency label while no country is resolved.
    val currency = country?.currencyCode ?: "\u2014"
    val buyRate = country?.buyRate
    val sellRate = country?.sellRate
    // Recomputed only when the order list or the filter changes, not on every recomposition.
    val filteredOrders = remember(state.otcOrders, filter) {
        state.otcOrders.filter { matchesFilter(it.status, filter) }
    }

    Column(
        Modifier
            .fillMaxSize()
            .background(screenBackgroundColor)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 14.dp)
    ) {
        // Header with an icon tile and the screen title and subtitle, each switched between Arabic
        // and English.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier
                    .size(44.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(AppColors.Highlight.copy(alpha = 0.35f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(Icons.Filled.AccountBalanceWallet, null, Modifier.size(24.dp), tint = AppColors.TextSecondary)
            }
            Spacer(Modifier.width(12.dp))
            Column {
                Text(
                    if (isArabic) "\u0627\u0644\u062f\u0641\u0639 \u0627\u0644\u0645\u062d\u0644\u064a" else "Local payments",
                    color = AppColors.TextSecondary,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    if (isArabic) "\u0627\u0634\u062a\u0631\u0650 USDT \u0628\u0648\u0633\u0627\u0626\u0644 \u0627\u0644\u062f\u0641\u0639 \u0627\u0644\u0645\u062d\u0644\u064a\u0629"
                    else "Buy USDT with local payment methods",
                    color = AppColors.TextPrimary,
                    fontSize = 13.sp
                )
            }
        }
        Spacer(Modifier.height(16.dp))

        // The spinner replaces the form only when loading and no countries are known yet; a reload
        // with countries already present keeps the form on screen. The return leaves otcScreen
        // entirely, so the order list and details sheet are skipped too.
        if (state.otcLoading && countries.isEmpty()) {
            Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AppColors.Highlight)
            }
            return
        }
        // Not loading yet still no countries: show an error with a Retry button that simply calls
        // loadOtc again.
        if (countries.isEmpty()) {
            Text(
                if (isArabic) "\u062a\u0639\u0630\u0631 \u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u062f\u0648\u0644" else "Could not load countries",
                color = AppColors.TextPrimary,
                fontSize = 13.sp
            )
            Spacer(Modifier.height(8.dp))
            primaryButton(
                if (isArabic) "\u0625\u0639\u0627\u062f\u0629 \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629" else "Retry",
                onClick = { vm.loadOtc() }
            )
            return
        }

        // The read-only text field acts as the anchor for the country dropdown; tapping it toggles
        // countryMenuExpanded through onExpandedChange.
        ExposedDropdownMenuBox(
            expanded = countryMenuExpanded,
            onExpandedChange = { countryMenuExpanded = it }
        ) {
            OutlinedTextField(
                value = country?.let { "${countryFlag(it.code)}  ${it.code}" } ?: "",
                onValueChange = {},
                modifier = Modifier.menuAnchor().fillMaxWidth(),
                readOnly = true,
                label = { Text(if (isArabic) "\u0627\u0644\u062f\u0648\u0644\u0629" else "Country") },
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = countryMenuExpanded) },
                shape = RoundedCornerShape(14.dp)
            )
            ExposedDropdownMenu(
                expanded = countryMenuExpanded,
                onDismissRequest = { countryMenuExpanded = false }
            ) {
                // Picking a country only tells the view model; the selected country changes once
                // the new state arrives, and the keyed effect above then resets the method and
                // amounts.
                countries.forEach { item ->
                    DropdownMenuItem(
                        text = { Text("${countryFlag(item.code)}  ${item.code}") },
                        onClick = {
                            vm.selectOtcCountry(item.code)
                            countryMenuExpanded = false
                        }
                    )
                }
            }
        }

        // Besides guarding, this check smart-casts country to non-null for the buy and sell
        // branches below.
        if (country == null) {
            Spacer(Modifier.height(12.dp))
            Text(
                if (isArabic) "\u0627\u062e\u062a\u0631 \u062f\u0648\u0644\u0629" else "Pick a country",
                color = AppColors.TextPrimary
            )
            return
        }

        Spacer(Modifier.height(14.dp))
        // The two equal-width tabs switch side, which also triggers the keyed reset of method
        // selection and amounts.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            sideTab(
                if (isArabic) "\u0634\u0631\u0627\u0621 USDT" else "Buy USDT",
                side == "buy",
                Modifier.weight(1f),
                onClick = { side = "buy" }
            )
            sideTab(
                if (isArabic) "\u0628\u064a\u0639 USDT" else "Sell USDT",
                side == "sell",
                Modifier.weight(1f),
                onClick = { side = "sell" }
            )
        }
        Spacer(Modifier.height(14.dp))

        // One Arabic receive label shared by both branches; only the English label differs between
        // buy and sell.
        val receiveLabelAr = "\u0633\u062a\u0633\u062a\u0644\u0645"
        if (side == "buy") {
            // Buying needs the country's buy flag and a known rate above zero; a missing or zero
            // rate shows the unavailable notice instead of a form that would divide by that rate.
            if (country.buyEnabled && buyRate != null && buyRate > 0.0) {
                // The country allows buying but no method passed the buy filter, so there is
                // nothing to pay into.
                if (buyMethods.isEmpty()) {
                    emptyMessage(
                        if (isArabic) "\u0644\u0627 \u062a\u0648\u062c\u062f \u0648\u0633\u0627\u0626\u0644 \u062f\u0641\u0639 \u0645\u062a\u0627\u062d\u0629 \u062d\u0627\u0644\u064a\u0627\u064b"
                        else "No payment methods available right now"
                    )
                } else {
                    // One card per buy method; tapping selects it and the copy action puts its
                    // receiving account on the clipboard and shows a confirmation.
                    buyMethods.forEach { method ->
                        paymentMethodCard(
                            method,
                            isArabic,
                            method.id == selectedMethodId,
                            onClick = { selectedMethodId = method.id },
                            onCopy = {
                                clipboard.setText(AnnotatedString(method.receiveAccount.orEmpty()))
                                vm.showMessage(if (isArabic) "\u062a\u0645 \u0627\u0644\u0646\u0633\u062e" else "Copied")
                            }
                        )
                        Spacer(Modifier.height(8.dp))
                    }
                    // Editing one amount rewrites the other using the buy rate, formatted with two
                    // decimals and a '.' separator under Locale.US, so the result passes
                    // inputField's filter. With rate 50, fiat "1000" gives "20.00" tokens and
                    // tokens "12.5" give fiat "625.00"; text that does not parse, such as "",
                    // clears the other field.
                    amountSummary(
                        isArabic,
                        currency,
                        buyRate,
                        fiatText,
                        usdtText,
                        onFiatChange = { text ->
                            fiatText = text
                            usdtText = text.toDoubleOrNull()?.let { String.format(Locale.US, "%.2f", it / buyRate) } ?: ""
                        },
                        onUsdtChange = { text ->
                            usdtText = text
                            fiatText = text.toDoubleOrNull()?.let { String.format(Locale.US, "%.2f", it * buyRate) } ?: ""
                        },
                        receiveLabel = if (!isArabic) "You receive" else receiveLabelAr
                    )
                    Spacer(Modifier.height(10.dp))
                    // This line doubles as a toggle: tapping it flips receiveToWallet and swaps
                    // the label between the wallet and external-address wording.
                    Text(
                        if (receiveToWallet) {
                            if (isArabic) "\u0627\u0644\u0627\u0633\u062a\u0644\u0627\u0645 \u0639\u0644\u0649 \u0645\u062d\u0641\u0638\u0629 Walletly (TRON USDT)"
                            else "Receive to Walletly Wallet (TRON USDT)"
                        } else {
                            if (isArabic) "\u0639\u0646\u0648\u0627\u0646 \u062e\u0627\u0631\u062c\u064a" else "External address"
                        },
                        Modifier.clickable { receiveToWallet = !receiveToWallet },
                        color = AppColors.TextPrimary,
                        fontSize = 12.sp
                    )
                    // The address field shows only for external delivery; its text is kept when
                    // toggling back and is still passed to the create call.
                    if (!receiveToWallet) {
                        Spacer(Modifier.height(6.dp))
                        OutlinedTextField(
                            value = externalAddress,
                            onValueChange = { externalAddress = it },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text(if (isArabic) "\u0639\u0646\u0648\u0627\u0646 USDT (TRON)" else "USDT (TRON) address") },
                            shape = RoundedCornerShape(14.dp)
                        )
                    }
                    Spacer(Modifier.height(14.dp))
                    // While a request runs the spinner shows and the button below is disabled, so
                    // repeated taps do not send duplicate orders.
                    if (state.loading) {
                        CircularProgressIndicator(
                            Modifier.align(Alignment.CenterHorizontally),
                            color = AppColors.Highlight
                        )
                        Spacer(Modifier.height(8.dp))
                    }
                    // Sends the selected method id, which may be null, and both raw amount texts;
                    // nothing here checks that they parse or are positive.
                    primaryButton(
                        if (isArabic) "\u0625\u0646\u0634\u0627\u0621 \u0637\u0644\u0628 \u0634\u0631\u0627\u0621" else "Create buy order",
                        enabled = !state.loading,
                        onClick = {
                            vm.createOtcBuyOrder(selectedMethodId, fiatText, usdtText, receiveToWallet, externalAddress)
                        }
                    )
                }
            } else {
                // Shown when buying is disabled for the country or no positive buy rate is known.
                emptyMessage(
                    if (isArabic) "\u0627\u0644\u0634\u0631\u0627\u0621 \u063a\u064a\u0631 \u0645\u062a\u0627\u062d \u062d\u0627\u0644\u064a\u0627\u064b \u0641\u064a \u062f\u0648\u0644\u062a\u0643"
                    else "Buy is not available in your country yet"
                )
            }
        } else {
            // The deposit address comes from site settings, not from the country; it is where the
            // seller sends tokens.
            val depositAddress = state.siteSettings?.usdtTronAddress
            // Selling follows the same rule as buying: the country's sell flag plus a rate above
            // zero.
            if (country.sellEnabled && sellRate != null && sellRate > 0.0) {
                // Without a non-blank deposit address the seller has nowhere to send tokens, so
                // the whole sell form is replaced by a "being set up" notice.
                if (depositAddress != null && !depositAddress.isBlank()) {
                    // Sell cards get no copy callback, so a selected card still shows any
                    // receiving account but without a copy icon.
                    sellMethods.forEach { method ->
                        paymentMethodCard(
                            method,
                            isArabic,
                            method.id == selectedMethodId,
                            onClick = { selectedMethodId = method.id },
                            onCopy = null
                        )
                        Spacer(Modifier.height(8.dp))
                    }
                    // The deposit address row is the only infoRow with a copy action; copying also
                    // shows a confirmation message.
                    infoRow(
                        if (isArabic) "\u0623\u0631\u0633\u0644 USDT (TRON) \u0625\u0644\u0649" else "Send USDT (TRON) to",
                        depositAddress,
                        Icons.Filled.AccountBalanceWallet,
                        onCopy = {
                            clipboard.setText(AnnotatedString(depositAddress))
                            vm.showMessage(if (isArabic) "\u062a\u0645 \u0627\u0644\u0646\u0633\u062e" else "Copied")
                        }
                    )
                    Spacer(Modifier.height(10.dp))
                    // Same conversion as the buy side but with the sell rate and the fields
                    // swapped; with rate 49, tokens "10" give fiat "490.00".
                    amountSummary(
                        isArabic,
                        currency,
                        sellRate,
                        fiatText,
                        usdtText,
                        onFiatChange = { text ->
                            fiatText = text
                            usdtText = text.toDoubleOrNull()?.let { String.format(Locale.US, "%.2f", it / sellRate) } ?: ""
                        },
                        onUsdtChange = { text ->
                            usdtText = text
                            fiatText = text.toDoubleOrNull()?.let { String.format(Locale.US, "%.2f", it * sellRate) } ?: ""
                        },
                        receiveLabel = if (!isArabic) "You get" else receiveLabelAr,
                        sellMode = true
                    )
                    Spacer(Modifier.height(8.dp))
                    // The seller's own account and holder name, where the fiat payout is to be
                    // sent; both are passed untouched to the create call.
                    OutlinedTextField(
                        value = sellAccount,
                        onValueChange = { sellAccount = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(if (isArabic) "\u062d\u0633\u0627\u0628 \u0627\u0644\u0627\u0633\u062a\u0644\u0627\u0645" else "Receiving account") },
                        shape = RoundedCornerShape(14.dp)
                    )
                    Spacer(Modifier.height(8.dp))
                    OutlinedTextField(
                        value = sellHolder,
                        onValueChange = { sellHolder = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(if (isArabic) "\u0627\u0633\u0645 \u0635\u0627\u062d\u0628 \u0627\u0644\u062d\u0633\u0627\u0628" else "Account holder name") },
                        shape = RoundedCornerShape(14.dp)
                    )
                    Spacer(Modifier.height(14.dp))
                    if (state.loading) {
                        CircularProgressIndicator(
                            Modifier.align(Alignment.CenterHorizontally),
                            color = AppColors.Highlight
                        )
                        Spacer(Modifier.height(8.dp))
                    }
                    // Only the token text is sent for a sell order; the fiat text is shown to the
                    // user but not passed on.
                    primaryButton(
                        if (isArabic) "\u0625\u0646\u0634\u0627\u0621 \u0637\u0644\u0628 \u0628\u064a\u0639" else "Create sell order",
                        enabled = !state.loading,
                        onClick = {
                            vm.createOtcSellOrder(usdtText, selectedMethodId, sellAccount, sellHolder)
                        }
                    )
                } else {
                    emptyMessage(
                        if (isArabic) "\u062e\u062f\u0645\u0629 \u0627\u0644\u0628\u064a\u0639 \u0642\u064a\u062f \u0627\u0644\u062a\u062c\u0647\u064a\u0632 \u2014 \u062d\u0627\u0648\u0644 \u0644\u0627\u062d\u0642\u0627\u064b"
                        else "Sell service is being set up \u2014 try again later"
                    )
                }
            } else {
                // Shown when selling is disabled for the country or no positive sell rate is
                // known.
                emptyMessage(
                    if (isArabic) "\u0627\u0644\u0628\u064a\u0639 \u063a\u064a\u0631 \u0645\u062a\u0627\u062d \u062d\u0627\u0644\u064a\u0627\u064b \u0641\u064a \u062f\u0648\u0644\u062a\u0643"
                    else "Sell is not available in your country yet"
                )
            }
        }

        // Order history section; it is drawn for both sides and is not tied to the form above.
        Spacer(Modifier.height(24.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.AutoMirrored.Filled.ReceiptLong, null, Modifier.size(22.dp), tint = AppColors.TextSecondary)
            Spacer(Modifier.width(8.dp))
            Text(
                if (isArabic) "\u0637\u0644\u0628\u0627\u062a\u064a" else "My requests",
                color = AppColors.TextSecondary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(Modifier.height(10.dp))
        // Three filter chips; each only sets the local filter, which re-runs the remembered
        // filtering of the order list.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            filterTab(if (isArabic) "\u0627\u0644\u0643\u0644" else "All", filter == OtcOrderFilter.ALL) {
                filter = OtcOrderFilter.ALL
            }
            filterTab(
                if (isArabic) "\u0642\u064a\u062f \u0627\u0644\u062a\u0646\u0641\u064a\u0630" else "In progress",
                filter == OtcOrderFilter.IN_PROGRESS
            ) {
                filter = OtcOrderFilter.IN_PROGRESS
            }
            filterTab(
                if (isArabic) "\u0645\u0643\u062a\u0645\u0644\u0629" else "Completed",
                filter == OtcOrderFilter.COMPLETED
            ) {
                filter = OtcOrderFilter.COMPLETED
            }
        }
        Spacer(Modifier.height(12.dp))
        // The same empty text covers both having no orders and having none that match the current
        // filter.
        if (filteredOrders.isEmpty()) {
            Text(
                if (isArabic) "\u0644\u0627 \u062a\u0648\u062c\u062f \u0637\u0644\u0628\u0627\u062a \u0628\u0639\u062f" else "No requests yet",
                Modifier.padding(vertical = 8.dp),
                color = AppColors.TextPrimary,
                fontSize = 13.sp
            )
        } else {
            // Each order looks up its payment method, preferring the selected country's list, so
            // the card can show the method's name and icon.
            filteredOrders.forEach { order ->
                val method = findPaymentMethod(country, countries, order)
                orderCard(
                    order,
                    isArabic,
                    method,
                    onCopy = { text ->
                        clipboard.setText(AnnotatedString(text))
                        vm.showMessage(if (isArabic) "\u062a\u0645 \u0627\u0644\u0646\u0633\u062e" else "Copied")
                    },
                    onShowDetails = { selectedOrder = order },
                    onMarkPaid = { vm.markOtcOrderPaid(order) }
                )
                Spacer(Modifier.height(10.dp))
            }
        }
        Spacer(Modifier.height(28.dp))
    }

    // Copying the delegated state into a local val lets the null check smart-cast it. The sheet is
    // emitted after the main column, so it only appears when the early returns above were not
    // taken.
    val order = selectedOrder
    // The sheet also needs a country, because findPaymentMethod searches the selected country
    // first.
    if (order != null && country != null) {
        orderDetailsSheet(
            order,
            isArabic,
            findPaymentMethod(country, countries, order),
            onDismiss = { selectedOrder = null },
            onMarkPaid = {
                vm.markOtcOrderPaid(order)
                selectedOrder = null
            },
            onCopy = { text ->
                clipboard.setText(AnnotatedString(text))
                vm.showMessage(if (isArabic) "\u062a\u0645 \u0627\u0644\u0646\u0633\u062e" else "Copied")
            }
        )
    }
}

/**
 * Card for one order in the history list: amounts, method and account line, status badge, an
 * optional status banner, a mark-paid button for orders still waiting on the user, and a details
 * link with the creation time.
 */
@Composable
fun orderCard(
    order: ApiOtcOrder,
    isArabic: Boolean,
    method: ApiPaymentMethod?,
    onCopy: (String) -> Unit,
    onShowDetails: () -> Unit,
    onMarkPaid: () -> Unit
) {
    // One style lookup drives both the badge and the banner, so both always use the same colours.
    val status = orderStatusStyle(order.status, isArabic)
    // Uses the method's name in the current language, or a generic label when no matching method
    // was found.
    val methodName = (if (isArabic) method?.nameAr else method?.nameEn)
        ?: if (isArabic) "\u0648\u0633\u064a\u0644\u0629 \u062f\u0641\u0639" else "Payment method"
    // The first non-null of the receive snapshot, the user's phone and the deposit address is
    // shown. A blank but non-null snapshot still wins and hides the later fields, and is then
    // treated as no account by the blank checks below.
    val account = order.receiveAccountSnapshot ?: order.userPhone ?: order.depositUsdtAddress
    // Only pending and awaiting_user_payment orders may be marked paid; every other status hides
    // the button.
    val canMarkPaid = order.status == "awaiting_user_payment" || order.status == "pending"

    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .border(1.dp, borderColor, RoundedCornerShape(16.dp))
            .background(AppColors.CardBackground)
            .padding(14.dp)
    ) {
        Row(verticalAlignment = Alignment.Top) {
            // The token icon is loaded asynchronously; until it arrives, or if it fails, only the
            // tinted circle shows.
            AsyncImage(
                "https://assets.coincap.io/assets/icons/usdt@2x.png",
                null,
                Modifier.size(36.dp).clip(CircleShape).background(usdtBrandColor.copy(alpha = 0.12f))
            )
            Spacer(Modifier.width(10.dp))
            Column(Modifier.weight(1f)) {
                Text(
                    formatAmount(order.usdtAmount) + " USDT",
                    color = AppColors.TextPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    "${formatAmount(order.fiatAmount)} ${order.fiatCurrency}",
                    color = AppColors.TextSecondary,
                    fontSize = 13.sp
                )
                Spacer(Modifier.height(6.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        if (method != null) paymentMethodIcon(method) else Icons.Filled.Payments,
                        null,
                        Modifier.size(14.dp),
                        tint = AppColors.TextSecondary
                    )
                    Spacer(Modifier.width(4.dp))
                    // Builds "method · account", leaving out the separator and account when the
                    // account is missing or blank.
                    val line = buildString {
                        append(methodName)
                        if (account != null && !account.isBlank()) {
                            append(" \u00b7 ")
                            append(account)
                        }
                    }
                    // The line is clickable only when there is an account to copy; tapping passes
                    // that account to onCopy.
                    val accountModifier = if (account != null && !account.isBlank()) {
                        Modifier.clickable { onCopy(account) }
                    } else {
                        Modifier
                    }
                    Text(
                        line,
                        Modifier.weight(1f, fill = false).then(accountModifier),
                        color = AppColors.TextSecondary,
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            Spacer(Modifier.width(8.dp))
            statusBadge(status)
        }
        // The banner shows only for styles that carry a message; completed and cancelled have
        // none.
        if (status.message != null) {
            Spacer(Modifier.height(10.dp))
            Row(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(status.messageBackground)
                    .padding(horizontal = 10.dp, vertical = 9.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(status.messageIcon, null, Modifier.size(16.dp), tint = status.color)
                Spacer(Modifier.width(8.dp))
                Text(status.message, Modifier.weight(1f), color = status.color, fontSize = 12.sp)
            }
        }
        if (canMarkPaid) {
            Spacer(Modifier.height(10.dp))
            // The label follows the order's side: buy orders confirm a local payment, anything
            // else confirms a token transfer.
            val label = if (order.side == "buy") {
                if (isArabic) "\u062a\u0645 \u0625\u0631\u0633\u0627\u0644 \u0627\u0644\u062f\u0641\u0639 \u0627\u0644\u0645\u062d\u0644\u064a" else "I sent local payment"
            } else {
                if (isArabic) "\u062a\u0645 \u0625\u0631\u0633\u0627\u0644 USDT" else "I sent USDT"
            }
            primaryButton(label, onClick = { onMarkPaid() })
        }
        Spacer(Modifier.height(10.dp))
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Row(
                Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(onClick = onShowDetails)
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    if (isArabic) "\u0639\u0631\u0636 \u0627\u0644\u062a\u0641\u0627\u0635\u064a\u0644" else "Show details",
                    color = AppColors.TextPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, Modifier.size(18.dp), tint = AppColors.TextSecondary)
            }
            // The flexible spacer pushes the creation time to the end edge.
            Spacer(Modifier.weight(1f))
            Text(formatOrderDate(order.createdAt), color = AppColors.TextSecondary, fontSize = 12.sp)
        }
    }
}

/**
 * Bottom sheet with the full details of one order. It shows the same amounts, method, account and
 * status as orderCard in labelled rows, plus a mark-paid button under the same status rule.
 * Dismissing calls onDismiss, which the screen uses to clear its selected order.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun orderDetailsSheet(
    order: ApiOtcOrder,
    isArabic: Boolean,
    method: ApiPaymentMethod?,
    onDismiss: () -> Unit,
    onMarkPaid: () -> Unit,
    onCopy: (String) -> Unit
) {
    // Skipping the partial state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val status = orderStatusStyle(order.status, isArabic)
    // Same status rule as orderCard, so the sheet never offers an action the card hides.
    val canMarkPaid = order.status == "awaiting_user_payment" || order.status == "pending"
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        containerColor = AppColors.CardBackground
    ) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(bottom = 24.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    if (isArabic) "\u062a\u0641\u0627\u0635\u064a\u0644 \u0627\u0644\u0637\u0644\u0628" else "Request details",
                    Modifier.weight(1f),
                    color = AppColors.TextPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                statusBadge(status)
            }
            Spacer(Modifier.height(12.dp))
            // Token and fiat amounts share one row, separated by a middle dot.
            detailRow(
                if (isArabic) "\u0627\u0644\u0645\u0628\u0644\u063a" else "Amount",
                "${formatAmount(order.usdtAmount)} USDT \u00b7 ${formatAmount(order.fiatAmount)} ${order.fiatCurrency}"
            )
            val methodName = (if (isArabic) method?.nameAr else method?.nameEn)
                ?: if (isArabic) "\u0648\u0633\u064a\u0644\u0629 \u062f\u0641\u0639" else "Payment method"
            detailRow(
                if (isArabic) "\u0648\u0633\u064a\u0644\u0629 \u0627\u0644\u062f\u0641\u0639" else "Payment method",
                methodName
            )
            // Same account precedence as orderCard; the row is left out when the chosen value is
            // null or blank.
            val account = order.receiveAccountSnapshot ?: order.userPhone ?: order.depositUsdtAddress
            if (account != null && !account.isBlank()) {
                detailRow(
                    if (isArabic) "\u0627\u0644\u062d\u0633\u0627\u0628" else "Account",
                    account,
                    onCopy = { onCopy(account) }
                )
            }
            detailRow(
                if (isArabic) "\u0627\u0644\u062a\u0627\u0631\u064a\u062e" else "Date",
                formatOrderDate(order.createdAt)
            )
            if (status.message != null) {
                Spacer(Modifier.height(10.dp))
                Text(status.message, color = status.color, fontSize = 12.sp)
            }
            if (canMarkPaid) {
                Spacer(Modifier.height(14.dp))
                val label = if (order.side == "buy") {
                    if (isArabic) "\u062a\u0645 \u0625\u0631\u0633\u0627\u0644 \u0627\u0644\u062f\u0641\u0639 \u0627\u0644\u0645\u062d\u0644\u064a" else "I sent local payment"
                } else {
                    if (isArabic) "\u062a\u0645 \u0625\u0631\u0633\u0627\u0644 USDT" else "I sent USDT"
                }
                // The caller's onMarkPaid also clears the selected order, so the sheet closes
                // after the tap.
                primaryButton(label, onClick = onMarkPaid)
            }
        }
    }
}

/**
 * Selectable card for one payment method. The subtitle is derived from keyword matches in the
 * method's names with the category as fallback, and the receiving account with its copy icon shows
 * only while the card is selected.
 */
@Composable
fun paymentMethodCard(
    method: ApiPaymentMethod,
    isArabic: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
    onCopy: (() -> Unit)?
) {
    val icon = paymentMethodIcon(method)
    val name = if (isArabic) method.nameAr else method.nameEn
    // Both names are joined and lowercased with Locale.US; Arabic letters have no case, so only
    // the Latin part changes. Because the keywords are already lowercase, the case-sensitive
    // contains still matches any casing of the Latin keywords.
    val haystack = "${method.nameAr} ${method.nameEn}".lowercase(Locale.US)
    val walletKeywords = listOf(
        "vodafone", "\u0641\u0648\u062f\u0627\u0641\u0648\u0646",
        "\u0641\u0648\u062f\u0641\u0648\u0646", "\u0643\u0627\u0634", "cash", "jawwal",
        "\u062c\u0648\u0627\u0644"
    )
    // Checks run top to bottom and the first hit wins, so a name keyword beats the category: a
    // bank-transfer method whose name contains "cash" is labelled E-wallet. Bank wording or the
    // bank category comes next, any category other than local_e_wallet reads as a local payment,
    // and what remains is an e-wallet.
    val subtitle = when {
        walletKeywords.any { haystack.contains(it, ignoreCase = false) } ->
            if (isArabic) "\u0645\u062d\u0641\u0638\u0629 \u0625\u0644\u0643\u062a\u0631\u0648\u0646\u064a\u0629" else "E-wallet"
        method.category == "local_bank_transfer" ||
            haystack.contains("\u0628\u0646\u0643", ignoreCase = false) ||
            haystack.contains("bank", ignoreCase = false) ->
            if (isArabic) "\u062a\u062d\u0648\u064a\u0644 \u0628\u0646\u0643\u064a" else "Bank transfer"
        method.category != "local_e_wallet" ->
            if (isArabic) "\u0648\u0633\u064a\u0644\u0629 \u062f\u0641\u0639 \u0645\u062d\u0644\u064a\u0629" else "Local payment"
        else ->
            if (isArabic) "\u0645\u062d\u0641\u0638\u0629 \u0625\u0644\u0643\u062a\u0631\u0648\u0646\u064a\u0629" else "E-wallet"
    }

    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .border(
                if (selected) 1.5.dp else 1.dp,
                if (selected) AppColors.Accent else borderColor,
                RoundedCornerShape(16.dp)
            )
            .background(AppColors.CardBackground)
            .clickable(onClick = onClick)
            .padding(14.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(AppColors.Accent.copy(alpha = 0.22f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(icon, null, Modifier.size(22.dp), tint = AppColors.TextPrimary)
            }
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(name, color = AppColors.TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                Text(subtitle, color = AppColors.TextSecondary, fontSize = 12.sp)
            }
            if (selected) {
                Text(
                    if (isArabic) "\u0645\u062e\u062a\u0627\u0631" else "Selected",
                    Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(AppColors.Accent)
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    color = AppColors.TextPrimary,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
        // The account block appears only on the selected card and only when its receiving account
        // is non-blank.
        if (selected) {
            val receiveAccount = method.receiveAccount
            if (receiveAccount != null && !receiveAccount.isBlank()) {
                Spacer(Modifier.height(10.dp))
                HorizontalDivider(color = borderColor)
                Spacer(Modifier.height(10.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        receiveAccount,
                        Modifier.weight(1f),
                        color = AppColors.TextPrimary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                    if (onCopy != null) {
                        Icon(
                            Icons.Filled.ContentCopy,
                            "Copy",
                            Modifier.size(18.dp).clickable(onClick = onCopy),
                            tint = AppColors.TextSecondary
                        )
                    }
                }
            }
        }
    }
}

/**
 * Buy or sell tab; the caller passes a weighted modifier so both tabs split the row evenly, and
 * the selected tab is filled with the accent colour.
 */
@Composable
fun sideTab(text: String, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    Box(
        modifier
            .clip(RoundedCornerShape(14.dp))
            .background(if (selected) AppColors.Accent else AppColors.CardBackground)
            .border(1.dp, if (selected) AppColors.Accent else borderColor, RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(vertical = 14.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text, color = AppColors.TextPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Compact status chip; its outline is the status colour at 45% alpha, so it reads softer than the
 * icon and label.
 */
@Composable
fun statusBadge(status: OrderStatusUi) {
    Row(
        Modifier
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, status.color.copy(alpha = 0.45f), RoundedCornerShape(8.dp))
            .background(status.background)
            .padding(horizontal = 8.dp, vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(status.icon, null, Modifier.size(13.dp), tint = status.color)
        Spacer(Modifier.width(4.dp))
        Text(status.label, color = status.color, fontSize = 11.sp, fontWeight = FontWeight.Medium)
    }
}

/**
 * Full-width action button. When disabled it turns the neutral grey and clickable(enabled = false)
 * ignores taps, so onClick cannot fire.
 */
@Composable
fun primaryButton(text: String, enabled: Boolean = true, onClick: () -> Unit) {
    Box(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(if (enabled) AppColors.Accent else borderColor)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(vertical = 15.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text, color = AppColors.TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }
}

fun countryFlag(code: String): String {
    // Input is trimmed and uppercased first, so " fr " is treated as "FR".
    val upper = code.trim().uppercase(Locale.US)
    if (upper.length == 2) {
        for (ch in upper) {
            // Any non-letter, as in "F1", returns the same fallback string used for codes of the
            // wrong length.
            if (ch !in 'A'..'Z') {
                return "\ud83c\udff3\ufe0f"
            }
        }
        // Regional indicator symbols: 'A' maps to U+1F1E6.
        val first = Character.toChars(upper[0].code + 127397)
        // Example: 'F' (70) gives 127467, U+1F1EB, and 'R' (82) gives 127479, U+1F1F7. Both are
        // above U+FFFF, so each toChars call returns a surrogate pair and the flag string is four
        // chars long.
        val second = Character.toChars(upper[1].code + 127397)
        return String(first) + String(second)
    }
    // Codes of any length other than two, such as "" or "USA", get the fallback string.
    return "\ud83c\udff3\ufe0f"
}

/**
 * Formats a number with US grouping and a '.' decimal point, keeping at most two decimals for
 * values of 100 or more and at most four below that, and dropping trailing zeros. A fresh
 * NumberFormat is built on each call, so the digit settings changed here stay local to this call.
 */
fun formatAmount(value: Double): String {
    val numberInstance = NumberFormat.getNumberInstance(Locale.US)
    // Examples: 1234.5678 gives "1,234.57", 0.123456 gives "0.1235" and 20.0 gives "20". Negative
    // values are always below 100, so they keep up to four decimals.
    numberInstance.maximumFractionDigits = if (value >= 100.0) 2 else 4
    numberInstance.minimumFractionDigits = 0
    return numberInstance.format(value)
}

fun formatOrderDate(value: String?): String {
    // A null or blank timestamp shows an em dash.
    if (value == null || value.isBlank()) {
        return "\u2014"
    }
    // Text that Instant.parse accepts is shown in the device's time zone as year/month/day
    // hours:minutes. Anything else keeps its first 16 characters with 'T' replaced by a space, so
    // a zone-less form yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm.
    return runCatching {
        DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm", Locale.US)
            .withZone(ZoneId.systemDefault())
            .format(Instant.parse(value))
    }.getOrElse { value.take(16).replace('T', ' ') }
}

/**
 * Decides which orders each filter chip shows. Approved orders still count as in progress, while
 * rejected and cancelled ones are grouped under Completed. A status found in neither set,
 * including a blank one, appears only under ALL.
 */
fun matchesFilter(status: String, filter: OtcOrderFilter): Boolean = when (filter) {
    OtcOrderFilter.ALL -> true
    OtcOrderFilter.IN_PROGRESS ->
        setOf("pending", "awaiting_user_payment", "user_marked_paid", "approved").contains(status)
    OtcOrderFilter.COMPLETED ->
        setOf("completed", "rejected", "cancelled").contains(status)
}

/**
 * Maps a raw order status to the labels, colours and icons used by statusBadge and the card's
 * banner. Pending and awaiting_user_payment share one style, user_marked_paid and approved share
 * the review colours, and completed and cancelled carry no message. Any other status falls to the
 * last branch.
 */
fun orderStatusStyle(status: String, isArabic: Boolean): OrderStatusUi = when (status) {
    "user_marked_paid" -> OrderStatusUi(
        if (isArabic) "\u062a\u062d\u062a \u0627\u0644\u0645\u0631\u0627\u062c\u0639\u0629" else "Under review",
        reviewTextColor,
        reviewBackgroundColor,
        Icons.AutoMirrored.Filled.ReceiptLong,
        if (isArabic) "\u062a\u0645 \u062a\u0623\u0643\u064a\u062f \u0627\u0644\u062f\u0641\u0639 \u2014 \u0633\u0646\u0631\u0627\u062c\u0639 \u0637\u0644\u0628\u0643 \u0642\u0631\u064a\u0628\u0627\u064b"
        else "Payment confirmed \u2014 we will review your request soon",
        reviewBackgroundColor,
        Icons.Filled.Info
    )
    "completed" -> OrderStatusUi(
        if (isArabic) "\u0645\u0643\u062a\u0645\u0644" else "Completed",
        completedTextColor,
        completedBackgroundColor,
        Icons.Filled.CheckCircle,
        null,
        completedBackgroundColor,
        Icons.Filled.CheckCircle
    )
    "pending", "awaiting_user_payment" -> OrderStatusUi(
        if (isArabic) "\u0628\u0627\u0646\u062a\u0638\u0627\u0631 \u0627\u0644\u062f\u0641\u0639" else "Awaiting payment",
        awaitingTextColor,
        awaitingBackgroundColor,
        Icons.Filled.Schedule,
        if (isArabic) "\u062a\u0645 \u0625\u0646\u0634\u0627\u0621 \u0627\u0644\u0637\u0644\u0628 \u2014 \u062d\u0648\u0651\u0644 \u0627\u0644\u0645\u0628\u0644\u063a \u0625\u0644\u0649 \u0627\u0644\u0631\u0642\u0645 \u0627\u0644\u0638\u0627\u0647\u0631"
        else "Request created \u2014 transfer the amount to the shown account",
        awaitingBackgroundColor,
        Icons.Filled.ErrorOutline
    )
    "rejected" -> OrderStatusUi(
        if (isArabic) "\u0645\u0631\u0641\u0648\u0636" else "Rejected",
        rejectedTextColor,
        rejectedBackgroundColor,
        Icons.Filled.ErrorOutline,
        if (isArabic) "\u062a\u0645 \u0631\u0641\u0636 \u0627\u0644\u0637\u0644\u0628 \u2014 \u062a\u0648\u0627\u0635\u0644 \u0645\u0639 \u0627\u0644\u062f\u0639\u0645 \u0625\u0646 \u0644\u0632\u0645"
        else "Request rejected \u2014 contact support if needed",
        rejectedBackgroundColor,
        Icons.Filled.ErrorOutline
    )
    "cancelled" -> OrderStatusUi(
        if (isArabic) "\u0645\u0644\u063a\u0649" else "Cancelled",
        AppColors.TextSecondary,
        processingBackgroundColor,
        Icons.Filled.Info,
        null,
        processingBackgroundColor,
        Icons.Filled.Info
    )
    "approved" -> OrderStatusUi(
        if (isArabic) "\u062a\u0645\u062a \u0627\u0644\u0645\u0648\u0627\u0641\u0642\u0629" else "Approved",
        reviewTextColor,
        reviewBackgroundColor,
        Icons.Filled.CheckCircle,
        if (isArabic) "\u062a\u0645\u062a \u0627\u0644\u0645\u0648\u0627\u0641\u0642\u0629 \u2014 \u062c\u0627\u0631\u064d \u0625\u062a\u0645\u0627\u0645 \u0627\u0644\u062a\u062d\u0648\u064a\u0644"
        else "Approved \u2014 finishing the transfer",
        reviewBackgroundColor,
        Icons.Filled.Info
    )
    else -> OrderStatusUi(
        if (status.isBlank()) {
            // A blank status gets a generic processing label instead of an empty badge.
            if (isArabic) "\u0642\u064a\u062f \u0627\u0644\u0645\u0639\u0627\u0644\u062c\u0629" else "Processing"
        } else {
            // An unrecognised status is shown as its raw string, in either language.
            status
        },
        AppColors.TextSecondary,
        processingBackgroundColor,
        Icons.Filled.Schedule,
        if (isArabic) "\u0627\u0644\u0637\u0644\u0628 \u0642\u064a\u062f \u0627\u0644\u0645\u0639\u0627\u0644\u062c\u0629"
        else "Request is being processed",
        processingBackgroundColor,
        Icons.Filled.Info
    )
}

/**
 * Picks an icon for a payment method from its names and category. Phone-wallet keywords win first;
 * then the bank-transfer category or any bank keyword gives the bank icon; then the e-wallet
 * category gives the wallet icon; finally wallet words decide between the wallet and generic
 * payment icons.
 */
fun paymentMethodIcon(method: ApiPaymentMethod): ImageVector {
    // Built the same way as in paymentMethodCard, but the keyword lists here differ from the ones
    // used for the subtitle, so icon and subtitle are decided independently.
    val haystack = "${method.nameAr} ${method.nameEn}".lowercase(Locale.US)
    val phoneKeywords = listOf(
        "vodafone", "\u0641\u0648\u062f\u0627\u0641\u0648\u0646",
        "\u0641\u0648\u062f\u0641\u0648\u0646", "\u0643\u0627\u0634", "cash", "jawwal",
        "\u062c\u0648\u0627\u0644", "orange", "\u0627\u0648\u0631\u0646\u062c", "etisalat"
    )
    if (phoneKeywords.any { haystack.contains(it, ignoreCase = false) }) {
        return Icons.Filled.PhoneAndroid
    }
    // Methods in the bank-transfer category skip all remaining checks and get the bank icon.
    if (method.category != "local_bank_transfer") {
        val bankKeywords = listOf(
            "\u0628\u0646\u0643", "bank", "\u0631\u0627\u062c\u062d\u064a",
            "\u0627\u0644\u0623\u0647\u0644\u064a", "\u0627\u0647\u0644\u064a", "cib", "nbe"
        )
        // Any bank keyword in the names also gives the bank icon, whatever the category.
        if (bankKeywords.none { haystack.contains(it, ignoreCase = false) }) {
            if (method.category != "local_e_wallet") {
                // These are plain substring checks, so "pay" also matches words such as "payment":
                // a method named "Local payment" in a non-wallet category gets the wallet icon.
                val walletKeywords = listOf("\u0645\u062d\u0641\u0638", "wallet", "pay", "\u0628\u064a")
                return if (walletKeywords.any { haystack.contains(it, ignoreCase = false) }) {
                    Icons.Filled.AccountBalanceWallet
                } else {
                    Icons.Filled.Payments
                }
            }
            return Icons.Filled.AccountBalanceWallet
        }
    }
    return Icons.Filled.AccountBalance
}

/**
 * Finds the payment method an order was placed with, or null when the order has no method id or no
 * list holds that id. It looks first in the currently selected country, then in the country named
 * on the order, then in every country, and the first match wins, so duplicate ids across countries
 * resolve to the selected country's entry. Countries with a null method list are skipped.
 */
fun findPaymentMethod(
    country: ApiCountry,
    countries: List<ApiCountry>,
    order: ApiOtcOrder
): ApiPaymentMethod? {
    // Orders without a method id return null straight away, and the caller then shows the generic
    // method label and icon.
    val paymentMethodId = order.paymentMethodId ?: return null
    country.paymentMethods?.firstOrNull { it.id == paymentMethodId }?.let { return it }
    // Second try: the country whose code matches the order's own country code, for orders placed
    // while another country was selected.
    countries.firstOrNull { it.code == order.countryCode }
        ?.paymentMethods
        ?.firstOrNull { it.id == paymentMethodId }
        ?.let { return it }
    // Fall back to searching every country's methods.
    return countries.asSequence()
        .flatMap { it.paymentMethods ?: emptyList() }
        .firstOrNull { it.id == paymentMethodId }
}
