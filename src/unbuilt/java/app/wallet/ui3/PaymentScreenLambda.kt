/*
 * Draws two pieces of wallet UI from one composable object whose integer kind picks the branch.
 * Kind 0 lays out the header row: a tappable chip with the wallet title that opens a dropdown
 * filled by WalletMenuContent, followed by contacts, notification and QR scan buttons. Kind 1
 * emits dropdown items for the payment request held in mainState, one running PaymentRequestAction
 * with the clipboard and one sharing the request's link, or a single fallback item when there is
 * no request. The Any and MutableState<*> fields are shared by both kinds and cast back in invoke
 * according to what each constructor stored, so a field's role changes with kind.
 */
package app.wallet.ui3

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.components.HeaderIconButton
import app.wallet.icons.dropDownIcon
import app.wallet.icons.qrScanIcon
import app.wallet.icons.walletIcon
import app.wallet.theme.AppColors
import com.tallavik.wallet.api.ApiPaymentRequest

// kind 0: wallet header row with the wallet menu and action icons
// kind 1: payment request entries of a dropdown menu
class PaymentScreenLambda private constructor(
    private val kind: Int,
    private val viewModel: WalletViewModel,
    private val title: String,
    private val expandedState: MutableState<*>,
    private val onPrimaryClick: () -> Unit,
    private val mainState: MutableState<*>,
    private val dismissState: MutableState<*>,
    private val onNotificationsOrClipboard: Any,
    private val onScanOrContext: Any,
    private val actionOrSecondLabel: Any,
    private val stateOrFirstLabel: Any,
    private val stateOrEmptyLabel: Any
) {

    /**
     * Kind 1: the clipboard, context and three labels land in the Any slots, title is later handed
     * to PaymentRequestAction, and expandedState is expected to hold the WalletUiState whose
     * languageAr picks the share text's language.
     */
    constructor(
        clipboard: ClipboardManager,
        viewModel: WalletViewModel,
        title: String,
        expandedState: MutableState<*>,
        context: Context,
        secondLabel: String,
        onPrimaryClick: () -> Unit,
        mainState: MutableState<*>,
        firstLabel: String,
        dismissState: MutableState<*>,
        emptyLabel: String
    ) : this(
        1,
        viewModel,
        title,
        expandedState,
        onPrimaryClick,
        mainState,
        dismissState,
        clipboard,
        context,
        secondLabel,
        firstLabel,
        emptyLabel
    )

    /**
     * Kind 0: the notification and scan callbacks, the menu action and two extra menu states fill
     * the Any slots; the menu action and both states go unchanged to WalletMenuContent.
     */
    constructor(
        onPrimaryClick: () -> Unit,
        onNotificationClick: () -> Unit,
        onScanClick: () -> Unit,
        expandedState: MutableState<*>,
        title: String,
        mainState: MutableState<*>,
        viewModel: WalletViewModel,
        menuAction: () -> Unit,
        dismissState: MutableState<*>,
        firstMenuState: MutableState<*>,
        secondMenuState: MutableState<*>
    ) : this(
        0,
        viewModel,
        title,
        expandedState,
        onPrimaryClick,
        mainState,
        dismissState,
        onNotificationClick,
        onScanClick,
        menuAction,
        firstMenuState,
        secondMenuState
    )

    /**
     * scope is never read; kind 0 hands the DropdownMenu's own column scope to WalletMenuContent
     * instead.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            0 -> {
                // Kind 0 expects expandedState to hold the menu's open flag and mainState the
                // whole WalletUiState; reading uiState.value below makes this branch recompose
                // when that state is replaced.
                val expanded = expandedState as MutableState<Boolean>
                val uiState = mainState as MutableState<WalletUiState>
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = L0.b_2.h0
                ) {
                    // Weight with fill set to false lets the chip shrink when space is tight
                    // without stretching past its content, so it gives way to the fixed icon
                    // buttons on the right.
                    Box(
                        modifier = Modifier.weight(1f, fill = false),
                        contentAlignment = L0.b_2.i
                    ) {
                        // Remembered with no keys, so the opener keeps writing to the expanded
                        // state captured on first composition.
                        val onChipClick = remember { { expanded.value = true } }
                        // Capped at 220dp wide; together with the title's weight, maxLines of 1
                        // and ellipsis overflow, a long wallet name is cut short instead of
                        // pushing the dropdown arrow out of the chip.
                        Row(
                            modifier = Modifier
                                .clip(CircleShape)
                                .background(AppColors.chipBackground)
                                .clickable(onClick = onChipClick)
                                .padding(start = 6.dp, top = 6.dp, end = 12.dp, bottom = 6.dp)
                                .widthIn(max = 220.dp),
                            verticalAlignment = L0.b_2.h0
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(32.dp)
                                    .clip(CircleShape)
                                    .background(AppColors.avatarBackground),
                                contentAlignment = L0.b_2.b0
                            ) {
                                Icon(walletIcon(), null, Modifier.size(18.dp), tint = AppColors.textPrimary)
                            }
                            Spacer(Modifier.width(8.dp))
                            Text(
                                title,
                                modifier = Modifier.weight(1f, fill = false),
                                color = AppColors.textPrimary,
                                fontSize = 14.sp,
                                fontWeight = y1.k_2.b0,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            // Watch-only wallets get a short localized suffix after the title,
                            // inside the same width cap.
                            if (uiState.value.isWatchOnly) {
                                Text(
                                    LocalizedText.localized(" · مشاهدة", " · Watch"),
                                    color = AppColors.textSecondary,
                                    fontSize = 11.sp,
                                    maxLines = 1
                                )
                            }
                            Icon(dropDownIcon(), null, Modifier.size(18.dp), tint = AppColors.textSecondary)
                        }
                        // The dismiss callback only closes the menu; taps outside or back presses
                        // reach it through onDismissRequest.
                        val onDismissMenu = remember { { expanded.value = false } }
                        DropdownMenu(
                            expanded = expanded.value,
                            onDismissRequest = onDismissMenu,
                            modifier = Modifier
                                .widthIn(min = 260.dp)
                                .background(AppColors.menuBackground)
                        ) {
                            // WalletMenuContent is built fresh on each recomposition of the menu
                            // and then invoked with the menu's column scope; the menu action and
                            // two states come from the Any slots cast back to their kind-0 types.
                            WalletMenuContent(
                                viewModel,
                                actionOrSecondLabel as () -> Unit,
                                uiState,
                                expanded,
                                dismissState,
                                stateOrFirstLabel as MutableState<*>,
                                stateOrEmptyLabel as MutableState<*>
                            )(this)
                        }
                    }
                    // The weighted spacer takes all leftover width, pushing the three buttons to
                    // the right edge of the row.
                    Spacer(Modifier.weight(1f))
                    // The contacts button reuses onPrimaryClick, the same callback kind 1 passes
                    // to its fallback item.
                    HeaderIconButton(
                        icon = Icons.Filled.Menu,
                        contentDescription = LocalizedText.localized("كشف الأسماء", "Contacts"),
                        onClick = onPrimaryClick
                    )
                    Spacer(Modifier.width(8.dp))
                    val notificationLabel = LocalizedText.localized("مركز الإشعارات", "Notification center")
                    // The badge shows for any positive unread count: 3 unread shows it, 0 hides
                    // it.
                    val hasUnread = uiState.value.unreadNotifications > 0
                    HeaderIconButton(
                        icon = Icons.Filled.History,
                        contentDescription = notificationLabel,
                        onClick = onNotificationsOrClipboard as () -> Unit,
                        showBadge = hasUnread
                    )
                    Spacer(Modifier.width(8.dp))
                    HeaderIconButton(
                        icon = qrScanIcon(),
                        contentDescription = LocalizedText.localized("مسح QR", "Scan QR"),
                        onClick = onScanOrContext as () -> Unit
                    )
                }
            }
            else -> {
                // Only a non-null request gets the two action items; otherwise a single item
                // labelled with the empty label is shown.
                if ((mainState.value as ApiPaymentRequest?) != null) {
                    val clipboard = onNotificationsOrClipboard as ClipboardManager
                    // Keyed on clipboard, viewModel and title only, so the request passed in is
                    // the one current when this was first remembered or when one of those keys
                    // last changed.
                    val onFirstClick = remember(clipboard, viewModel, title) {
                        PaymentRequestAction(clipboard, mainState.value as ApiPaymentRequest, viewModel, title, 0)
                    }
                    DropdownMenuItem(
                        text = { Text(stateOrFirstLabel as String) },
                        onClick = onFirstClick
                    )
                    val secondLabel = actionOrSecondLabel as String
                    val context = onScanOrContext as Context
                    // The action is rebuilt only when the expanded state, context or label
                    // changes. It closes the menu (dismissState) and shares the request's link in
                    // the language of the ui state held in expandedState.
                    val onSecondClick = remember(expandedState, context, secondLabel) {
                        {
                            (dismissState as MutableState<Boolean>).value = false
                            // The request is read at click time, not when the lambda is built, so
                            // the shared text uses whatever mainState holds then; with amountHuman
                            // 10 and assetSymbol USDT the English text starts "Pay 10 USDT via"
                            // followed by the payUrl on a new line.
                            val request = mainState.value as ApiPaymentRequest
                            val text = LocalizedText.pick(
                                "ادفع ${request.amountHuman} ${request.assetSymbol} عبر PayNest:\n${request.payUrl}",
                                "Pay ${request.amountHuman} ${request.assetSymbol} via PayNest:\n${request.payUrl}",
                                (expandedState as MutableState<WalletUiState>).value.languageAr,
                            )
                            // Wraps the plain-text send intent in a chooser titled with the second
                            // label, so the user picks the receiving app each time; the menu was
                            // already closed through dismissState before this.
                            val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                            context.startActivity(Intent.createChooser(intent, secondLabel))
                        }
                    }
                    DropdownMenuItem(
                        text = { Text(secondLabel) },
                        onClick = onSecondClick
                    )
                } else {
                    // MenuItemAction gets the primary callback, the dismiss state and the code 4,
                    // and is rebuilt only when onPrimaryClick changes.
                    val onClick = remember(onPrimaryClick) {
                        MenuItemAction(onPrimaryClick, dismissState, 4)
                    }
                    DropdownMenuItem(
                        text = { Text(stateOrEmptyLabel as String) },
                        onClick = onClick
                    )
                }
            }
        }
    }
}
