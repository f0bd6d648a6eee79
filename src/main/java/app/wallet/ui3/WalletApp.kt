/*
 * Picks the screen for the current gate of the UI state and, once the session is unlocked on MAIN,
 * hosts the main navigation graph in a scaffold with a bottom bar. WalletApp chooses among the
 * language, PIN, onboarding and backup screens. MainScaffold owns the nav controller and turns the
 * pending pay request and the pending feed item in the state into navigation. Messages from the
 * state go to one shared SnackbarHostState, shown by the scaffold on the main screen and at the
 * bottom of the box elsewhere.
 */
package app.wallet.ui3

import address.addressScreen
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.wallet.receiveScreenContent
import app.ui.util.SwapScreen
import app.wallet.screens.WalletNavScreen
import app.wallet.theme.AppColors
import app.wallet.ui.WalletScreen
import closeable.closeableContent
import closeable.scanToSend
import content.contentScreen
import kotlinx.coroutines.flow.update
import screens.addNetworkScreen
import screens.addTokenScreen
import screens.networksScreen

/**
 * Recomposes on every uiState change. The PIN unlock screen also stands in for MAIN, SEED_BACKUP
 * and SEED_QUIZ while the session is locked, so the phrase screens and the main app show only
 * after unlockWithPin, biometrics or savePin set sessionUnlocked.
 */
@Composable
fun WalletApp(vm: WalletViewModel) {
    val state by vm.uiState.collectAsState()
    val snackbar = remember { SnackbarHostState() }
    // A locked session shows the unlock PIN screen on its gates.
    val locked = state.gate == RestoreStep.UNLOCK ||
        !state.sessionUnlocked && state.gate in setOf(RestoreStep.MAIN, RestoreStep.SEED_BACKUP, RestoreStep.SEED_QUIZ)
    // Each message shows once and is cleared when its snackbar goes; the unlock PIN screen shows it
    // in its status line instead.
    LaunchedEffect(state.message) {
        val text = state.message ?: return@LaunchedEffect
        // While locked, the message is left in the state for the PIN screen rather than shown and
        // cleared here.
        if (locked) return@LaunchedEffect
        snackbar.showSnackbar(text)
        // Clears by text: if another message replaced this one while the snackbar was up,
        // clearMessage leaves the newer one in place.
        vm.clearMessage(text)
    }
    LocalizedText.provideDirection(state.languageAr) {
        // True only on MAIN with an unlocked session; it also decides which snackbar host is in
        // composition.
        val main = state.gate == RestoreStep.MAIN && state.sessionUnlocked
        Box(Modifier.fillMaxSize()) {
            when (state.gate) {
                RestoreStep.LANGUAGE -> LanguageSelectionScreen(vm)
                RestoreStep.CREATE_PIN -> PinSetupScreen(vm)
                RestoreStep.UNLOCK -> PinUnlockScreen(vm)
                RestoreStep.MAIN -> if (main) MainScaffold(vm, snackbar) else PinUnlockScreen(vm)
                RestoreStep.ONBOARDING -> OnboardingScreen(vm)
                RestoreStep.SEED_BACKUP -> if (locked) PinUnlockScreen(vm) else RecoveryPhraseScreen(vm)
                RestoreStep.SEED_QUIZ -> if (locked) PinUnlockScreen(vm) else BackupQuizScreen(vm)
            }
            // Off the main screen the host sits at the bottom above the navigation bar; on main
            // the Scaffold's host shows the same SnackbarHostState instead.
            if (!main) SnackbarHost(snackbar, Modifier.align(Alignment.BottomCenter).navigationBarsPadding())
        }
    }
}

/**
 * Composed only while WalletApp's main is true, so locking or leaving MAIN drops the nav
 * controller and its back stack, and the next entry starts again at home.
 */
@Composable
private fun MainScaffold(vm: WalletViewModel, snackbar: SnackbarHostState) {
    val nav = rememberNavController()
    val state by vm.uiState.collectAsState()
    // A pay link's request opens once the main screen shows; the id is cleared first.
    LaunchedEffect(state.pendingPayRequestId, state.gate) {
        val id = state.pendingPayRequestId ?: return@LaunchedEffect
        if (state.gate != RestoreStep.MAIN) return@LaunchedEffect
        // Cleared before navigating so a later recomposition or gate change cannot open the same
        // request a second time.
        vm.uiState.update { it.copy(pendingPayRequestId = null) }
        nav.navigate("pay/$id")
    }
    val entry by nav.currentBackStackEntryAsState()
    // A route whose screen is not in the graph yet does nothing.
    val go: (String) -> Unit = { route -> if (nav.graph.findNode(route) != null) nav.navigate(route) }
    Scaffold(
        containerColor = AppColors.Surface,
        snackbarHost = { SnackbarHost(snackbar) },
        bottomBar = {
            BottomBar(entry?.destination?.route ?: "home") { route ->
                // A tab whose route is not in the graph yet does nothing.
                if (nav.graph.findNode(route) != null) {
                    // Popping up to home leaves home as the only entry below a tab, so switching
                    // tabs does not grow the stack; single top keeps a tab from stacking on
                    // itself.
                    nav.navigate(route) {
                        popUpTo("home")
                        launchSingleTop = true
                    }
                }
            }
        },
    ) { padding ->
        // The routes come in with their issues.
        NavHost(nav, startDestination = "home", modifier = Modifier.padding(padding)) {
            tradeRoutes(vm, nav)
            composable("settings") {
                SettingsScreen(vm, { nav.navigate("legal/$it") }, { nav.navigate("backup") }, { nav.navigate("networks-tokens") }) {
                    if (nav.graph.findNode("contacts") != null) nav.navigate("contacts")
                }
            }
            composable("networks-tokens") {
                networksScreen(vm, { nav.popBackStack() }, { nav.navigate("add-custom-token") }, { nav.navigate("add-custom-network") })
            }
            composable("add-custom-token") { addTokenScreen(vm) { nav.popBackStack() } }
            composable("add-custom-network") { addNetworkScreen(vm) { nav.popBackStack() } }
            composable("backup") { addressScreen(vm) { nav.popBackStack() } }
            // A missing slug becomes an empty string.
            composable("legal/{slug}") { LegalDocument(vm, it.arguments?.getString("slug") ?: "") { nav.popBackStack() } }
            composable("home") {
                WalletScreen(
                    vm, { nav.navigate("asset/$it") }, ActionNavigator(vm, nav, 0), { nav.navigate("receive/eth") }, { nav.navigate("receive/$it") },
                    ActionNavigator(vm, nav, 1), { nav.navigate("local") }, { nav.navigate("add-coin") }, { nav.navigate("notifications") },
                    { nav.navigate("scan-to-send") }, { nav.navigate("contacts") },
                )
            }
            composable("add-coin") { contentScreen(vm) { nav.popBackStack() } }
            composable("community") { CommunityComponents.CommunityScreen(vm) }
            composable("news") { NewsScreen(vm) }
            composable("swap/{tokenId}") { SwapScreen(vm, it.arguments?.getString("tokenId")) { nav.popBackStack() } }
            composable("asset/{tokenId}") { e ->
                val id = e.arguments?.getString("tokenId") ?: ""
                TokenDetail(vm, id, onBack = { nav.popBackStack() }, onSend = { go("send/$id") }, onReceive = { go("receive/$id") })
            }
            composable("contacts") { ContactsScreen(vm, onBack = { nav.popBackStack() }, onSend = { go("send/$it") }) }
            composable("send/{tokenId}") { entry ->
                val scanned by entry.savedStateHandle.getStateFlow("scanned_address", "").collectAsState()
                // The form reads scanned_address from this entry's saved state, starting empty;
                // the callback writes empty back so the same scanned address is not applied again.
                SendContent(vm, entry.arguments?.getString("tokenId"), scanned, { entry.savedStateHandle["scanned_address"] = "" },
                    { go("qr-scan") }, { go("contacts") }, { nav.popBackStack() })
            }
            composable("receive/{tokenId}") { entry ->
                receiveScreenContent(vm, entry.arguments?.getString("tokenId"), { nav.popBackStack() }, { go("pay-create") })
            }
            composable("notifications") { WalletNavScreen(vm, state.pendingFeedId, { nav.popBackStack() }, go) }
        }
        // A pending feed item (notification tap) opens the notifications route.
        LaunchedEffect(state.pendingFeedId) {
            // Skipped while already on notifications, so the route is not pushed twice;
            // pendingFeedId is not cleared here.
            if (state.pendingFeedId != null && nav.currentDestination?.route != "notifications") nav.navigate("notifications")
        }
    }
}

/** The routes of OTC trade, payment requests and QR scanning. */
fun NavGraphBuilder.tradeRoutes(vm: WalletViewModel, nav: NavHostController) {
    composable("local") { otcScreen(vm) }
    composable("pay-create") { PaymentRequestContent(vm, onBack = { nav.popBackStack() }) }
    // onPay navigates only when the state holds pendingPayPrefill, using its tokenId for the send
    // route; otherwise it does nothing.
    composable("pay/{requestId}") { entry ->
        PaymentStatusContent(vm, entry.arguments?.getString("requestId") ?: "", onBack = { nav.popBackStack() }, onPay = {
            vm.uiState.value.pendingPayPrefill?.let { nav.navigate("send/${it.tokenId}") }
        })
    }
    composable("scan-to-send") { closeableContent({ scanToSend(nav, vm, it) }, { nav.popBackStack() }) }
    composable("qr-scan") { closeableContent(NavigationRouteLambda(nav, 3), { nav.popBackStack() }) }
}
