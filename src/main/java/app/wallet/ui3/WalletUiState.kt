package app.wallet.ui3

import app.bitcoin.FeeQuote
import com.tallavik.wallet.api.ApiCommunityComment
import com.tallavik.wallet.api.ApiCommunityPost
import com.tallavik.wallet.api.ApiCommunityUser
import com.tallavik.wallet.api.ApiCountry
import com.tallavik.wallet.api.ApiNewsArticle
import com.tallavik.wallet.api.ApiOtcOrder
import com.tallavik.wallet.api.ApiSettings
import com.tallavik.wallet.api.ApiSwapQuote
import com.tallavik.wallet.api.ApiUserNotification
import com.tallavik.wallet.api.ApiWalletTransaction
import com.tallavik.wallet.data.AssetBalance
import com.tallavik.wallet.data.PriceQuote
import com.tallavik.wallet.data.StoredWallet
import com.tallavik.wallet.data.TokenCatalog
import com.tallavik.wallet.data.TxConfirmStatus
import com.tallavik.wallet.data.TxResult
import com.tallavik.wallet.notify.ActivityFeedItem

/**
 * Immutable screen state whose only required field is gate; every other field has a default, so a
 * fresh state can be built from a route alone. Because this is a data class, equality is
 * structural: a copy whose fields all match compares equal to the old state. Int counters such as
 * contactsEpoch, customAssetsEpoch and backupRevision therefore make a copy unequal even when no
 * other field differs. The enabledTokenIds default calls TokenCatalog.defaultVisibleIds() each
 * time a state is constructed without that argument, while copy() keeps the existing set. Counts
 * like communityNotifUnread, activityUnread and communityOffset start at zero, and
 * communityHasMore starts true before any page is known.
 */
data class WalletUiState(
    val gate: RestoreStep,
    val pendingMnemonic: String? = null,
    val seedQuiz: SeedQuizState? = null,
    val ethAddress: String? = null,
    val tronAddress: String? = null,
    val btcAddress: String? = null,
    val balances: List<AssetBalance> = emptyList(),
    val enabledTokenIds: Set<String> = TokenCatalog.defaultVisibleIds(),
    val showAllCoins: Boolean = false,
    val prices: Map<String, PriceQuote> = emptyMap(),
    val totalUsd: Double = 0.0,
    val loading: Boolean = false,
    /** A send is being broadcast (sendAsset); the balance refresher's loading is apart from it. */
    val isSending: Boolean = false,
    val pinBusy: Boolean = false,
    val message: String? = null,
    val lastTx: TxResult? = null,
    val lastTxStatus: TxConfirmStatus = TxConfirmStatus.PENDING,
    val countries: List<ApiCountry> = emptyList(),
    val selectedCountryCode: String? = null,
    val siteSettings: ApiSettings? = null,
    val otcOrders: List<ApiOtcOrder> = emptyList(),
    val languageAr: Boolean = false,
    val homeTab: String = "coins",
    val assetHistory: List<ApiWalletTransaction> = emptyList(),
    val assetHistoryLoading: Boolean = false,
    val assetHistoryTokenId: String? = null,
    val wallets: List<StoredWallet> = emptyList(),
    val activeWalletId: String? = null,
    val isWatchOnly: Boolean = false,
    val catalogCount: Int = 0,
    val catalogSyncing: Boolean = false,
    val backupRevision: Int = 0,
    val sendFee: FeeQuote? = null,
    val sendFeeLoading: Boolean = false,
    val sendFeePayMethod: String = "TRX",
    val energyStepLabel: String? = null,
    val pendingSend: PendingSend? = null,
    val pendingSwap: PendingSwap? = null,
    val requirePinConfirm: Boolean = false,
    val swapQuote: ApiSwapQuote? = null,
    val swapLoading: Boolean = false,
    val biometricEnabled: Boolean = false,
    val sessionUnlocked: Boolean = false,
    val communityUser: ApiCommunityUser? = null,
    val communityPosts: List<ApiCommunityPost> = emptyList(),
    val communityComments: List<ApiCommunityComment> = emptyList(),
    val communityCommentsPostId: String? = null,
    val communityLoading: Boolean = false,
    val otcLoading: Boolean = false,
    val newsLoading: Boolean = false,
    val news: List<ApiNewsArticle> = emptyList(),
    val newsCategory: String = "all",
    val communityOffset: Int = 0,
    val communityHasMore: Boolean = true,
    val communitySort: String = "latest",
    val communityNotifications: List<ApiUserNotification> = emptyList(),
    val communityNotifUnread: Int = 0,
    val pricesStale: Boolean = false,
    val customAssetsEpoch: Int = 0,
    val balanceHidden: Boolean = false,
    val hideSmallBalances: Boolean = false,
    val activityFeed: List<ActivityFeedItem> = emptyList(),
    val activityUnread: Int = 0,
    val pendingFeedId: String? = null,
    /** Pay-request id from a pay link, opened on the main screen. */
    val pendingPayRequestId: String? = null,
    /** Prefilled send awaiting the send modal. */
    val pendingPayPrefill: PaySendPrefill? = null,
    /** Pay-request id paid by the send modal currently open. */
    val activePayRequestId: String? = null,
    /** Pending prompt to save a sender to contacts. */
    val pendingContactPrompt: ContactNamePrompt? = null,
    /** Bumped whenever the local contacts change. */
    val contactsEpoch: Int = 0,
    val unlockPassword: String = "",
    val mainWipeArmed: Boolean = false,
    val mainWipeTime: Long? = null,
    /** The onboarding screen opens on the phrase entry (the switcher's import). */
    val seedImport: Boolean = false,
    /** A community post is being uploaded and published. */
    val isPosting: Boolean = false,
    /** Why the last send failed, shown on the send form. */
    val sendError: String? = null,
    /** The send is confirmed by biometrics instead of the PIN (nothing starts one yet). */
    val biometricPrompt: Boolean = false,
)
