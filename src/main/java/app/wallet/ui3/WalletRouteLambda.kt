/*
 * Adapts the wallet navigation screen to a route's content lambda, wiring back and forward
 * navigation to the NavHostController and passing the current pendingFeedId from uiState. The
 * animation scope and back stack entry it receives are not read.
 */
package app.wallet.ui3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.wallet.screens.WalletNavScreen

class WalletRouteLambda(
    private val viewModel: WalletViewModel,
    private val navController: NavHostController,
    private val uiState: MutableState<WalletUiState>
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Both callbacks are keyed on navController, so WalletNavScreen gets the same lambda
        // instances across recompositions.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        val onNavigate: (String) -> Unit = remember(navController) { { route -> navController.navigate(route) } }
        // Reading uiState.value here recomposes the route whenever pendingFeedId changes.
        WalletNavScreen(viewModel, uiState.value.pendingFeedId, onBack, onNavigate)
    }
}
