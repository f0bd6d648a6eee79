package app.wallet.ui3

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
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.wallet.screens.WalletNavScreen
import app.wallet.theme.AppColors

@Composable
fun WalletApp(vm: WalletViewModel) {
    val state by vm.uiState.collectAsState()
    val snackbar = remember { SnackbarHostState() }
    // Each message shows once and is cleared when its snackbar goes.
    LaunchedEffect(state.message) {
        val text = state.message ?: return@LaunchedEffect
        snackbar.showSnackbar(text)
        vm.clearMessage(text)
    }
    LocalizedText.provideDirection(state.languageAr) {
        val main = state.gate == RestoreStep.MAIN && state.sessionUnlocked
        Box(Modifier.fillMaxSize()) {
            when (state.gate) {
                RestoreStep.LANGUAGE -> LanguageSelectionScreen(vm)
                RestoreStep.CREATE_PIN -> PinSetupScreen(vm)
                RestoreStep.UNLOCK -> PinUnlockScreen(vm)
                RestoreStep.MAIN -> if (main) MainScaffold(vm, snackbar) else PinUnlockScreen(vm)
                // The wallet set-up screens come with the wallet issue.
                RestoreStep.ONBOARDING, RestoreStep.SEED_BACKUP, RestoreStep.SEED_QUIZ -> {}
            }
            if (!main) SnackbarHost(snackbar, Modifier.align(Alignment.BottomCenter).navigationBarsPadding())
        }
    }
}

@Composable
private fun MainScaffold(vm: WalletViewModel, snackbar: SnackbarHostState) {
    val nav = rememberNavController()
    val entry by nav.currentBackStackEntryAsState()
    val state by vm.uiState.collectAsState()
    // A route whose screen is not in the graph yet does nothing.
    val go: (String) -> Unit = { route -> if (nav.graph.findNode(route) != null) nav.navigate(route) }
    Scaffold(
        containerColor = AppColors.Surface,
        snackbarHost = { SnackbarHost(snackbar) },
        bottomBar = {
            BottomBar(entry?.destination?.route ?: "home") { route ->
                // A tab whose route is not in the graph yet does nothing.
                if (nav.graph.findNode(route) != null) {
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
            composable("home") {}
            composable("asset/{tokenId}") { e ->
                val id = e.arguments?.getString("tokenId") ?: ""
                TokenDetail(vm, id, onBack = { nav.popBackStack() }, onSend = { go("send/$id") }, onReceive = { go("receive/$id") })
            }
            composable("contacts") { ContactsScreen(vm, onBack = { nav.popBackStack() }, onSend = { go("send/$it") }) }
            composable("notifications") { WalletNavScreen(vm, state.pendingFeedId, { nav.popBackStack() }, go) }
        }
        // A pending feed item (notification tap) opens the notifications route.
        LaunchedEffect(state.pendingFeedId) {
            if (state.pendingFeedId != null && nav.currentDestination?.route != "notifications") nav.navigate("notifications")
        }
    }
}
