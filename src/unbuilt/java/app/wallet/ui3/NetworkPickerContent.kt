/*
 * Renders one of three composables chosen by kind, casting the Any-typed constructor values inside
 * each branch. Kind 0 is a check button that selects a network and resets a Boolean state. Kind 1
 * hosts the current wallet screen with a snackbar over it. Any other kind draws a network row
 * whose name is bold when its chain matches the selected one. Each kind must be paired with
 * matching argument types, or a cast throws during composition.
 */
package app.wallet.ui3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.community.CommunityScreen
import app.wallet.theme.AppColors
import com.tallavik.wallet.data.ChainId
import com.tallavik.wallet.data.NetworkDef

class NetworkPickerContent(
    private val model: Any,
    private val selectedItem: Any,
    private val selectedState: MutableState<*>,
    private val kind: Int,
) {

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = model as WalletViewModel
                val network = selectedItem as NetworkOption
                val selected = selectedState as MutableState<Boolean>
                // On click, the network goes to the view model first. The shared Boolean state is
                // then set to false.
                TextButton(
                    onClick = {
                        viewModel.selectNetwork(network)
                        selected.value = false
                    }
                ) {
                    Icon(Icons.Filled.Check, contentDescription = null)
                }
            }
            1 -> {
                val viewModel = model as WalletViewModel
                val snackbarHostState = selectedItem as SnackbarHostState
                Box(Modifier.fillMaxSize()) {
                    // Screens are picked by their position in the screen enum
                    when ((selectedState.value as WalletUiState).screen.ordinal) {
                        // The branch is picked by the ordinal of screen, so reordering the Screen
                        // enum entries changes which composable appears. An ordinal of 7 or above
                        // throws.
                        0 -> MainScreen(viewModel)
                        1 -> SendScreen(viewModel)
                        2 -> ReceiveScreen(viewModel)
                        3 -> CommunityScreen(viewModel)
                        4 -> OtcScreen(viewModel)
                        5 -> OtcOrdersScreen(viewModel)
                        6 -> SettingsScreen(viewModel)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // The main screen gets 96 dp of bottom padding and every other screen gets 24
                    // dp, so the snackbar sits higher on the main screen.
                    val bottomPadding =
                        if ((selectedState.value as WalletUiState).screen == Screen.MAIN) 96.dp else 24.dp
                    SnackbarHost(
                        hostState = snackbarHostState,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(start = 16.dp, end = 16.dp, bottom = bottomPadding)
                    )
                }
            }
            else -> {
                val network = model as NetworkDef
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the name all remaining width, pushing the standard to the
                    // end. The name is SemiBold only when selectedItem, cast to ChainId, equals
                    // the current value of selectedState.
                    Text(
                        text = network.displayName,
                        modifier = Modifier.weight(1f),
                        fontWeight = if (selectedItem as ChainId == selectedState.value) FontWeight.SemiBold else FontWeight.Normal
                    )
                    Text(
                        text = network.networkStandard,
                        color = AppColors.textMuted,
                        fontSize = 12.sp
                    )
                }
            }
        }
    }
}
