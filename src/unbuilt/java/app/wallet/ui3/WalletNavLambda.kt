/*
 * Implements a single function type whose body is picked by caseIndex. Each branch reads the three
 * Any? constructor values through casts to the types that case needs. Case 0 registers every
 * wallet route on a NavGraphBuilder; each route renders a route composable with the view model,
 * the controller and a number. Case 1 builds a camera preview view and attaches a listener to the
 * camera provider future. Values that don't match the selected case fail with a ClassCastException
 * only when invoke runs, not at construction.
 */
package app.wallet.ui3

import android.content.Context
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.painter.Painter
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import camera.CameraBindListener
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shared one-argument lambda; [caseIndex] selects the body: 0 builds the navigation graph,
 * 1 creates the camera preview view, any other value replaces the painter of an image state.
 */
class WalletNavLambda(val viewModel: Any?, val navController: Any?, val uiState: Any?, val caseIndex: Int) : (Any?) -> Any? {

    /**
     * Returns Unit for case 0, the PreviewView for case 1, and the possibly replaced state for
     * every other index.
     */
    override fun invoke(entry: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val builder = entry as NavGraphBuilder
                val vm = viewModel as WalletViewModel
                val nav = navController as NavHostController
                // This is an unchecked generic cast, and only the notifications route uses the
                // state.
                val u = uiState as MutableState<WalletUiState>
                // The number is only passed through to NavRouteContent; what each number renders
                // depends on that function.
                builder.composable("home") {
                    NavRouteContent(vm, nav, 4)
                }
                builder.composable("notifications") {
                    WalletRouteLambda(vm, nav, u)
                }
                builder.composable("scan-to-send") {
                    // Uses the two-argument NavRouteContent overload, which takes the controller
                    // first and no number.
                    NavRouteContent(nav, vm)
                }
                builder.composable("add-coin") {
                    NavRouteContent(vm, nav, 12)
                }
                // Declaring tokenId as a string argument lets the {tokenId} placeholder in the
                // route be read back from the back-stack entry.
                val assetDetailArgs = listOf(navArgument("tokenId") { type = NavType.StringType })
                builder.composable("asset/{tokenId}", arguments = assetDetailArgs) {
                    NavRouteContent(vm, nav, 13)
                }
                val sendArgs = listOf(navArgument("tokenId") { type = NavType.StringType })
                builder.composable("send/{tokenId}", arguments = sendArgs) {
                    NavRouteContent(vm, nav, 14)
                }
                builder.composable("contacts") {
                    NavRouteContent(vm, nav, 15)
                }
                val swapArgs = listOf(navArgument("tokenId") { type = NavType.StringType })
                builder.composable("swap/{tokenId}", arguments = swapArgs) {
                    NavRouteContent(vm, nav, 0)
                }
                builder.composable("qr-scan") {
                    // qr-scan renders PagerLambda, which gets the controller but not the view
                    // model.
                    PagerLambda(nav, 0)
                }
                val receiveArgs = listOf(navArgument("tokenId") { type = NavType.StringType })
                builder.composable("receive/{tokenId}", arguments = receiveArgs) {
                    NavRouteContent(vm, nav, 1)
                }
                builder.composable("pay-create") {
                    NavRouteContent(vm, nav, 2)
                }
                val payLinkArgs = listOf(navArgument("requestId") { type = NavType.StringType })
                // This route's placeholder is requestId rather than tokenId, so it needs its own
                // argument list.
                builder.composable("pay/{requestId}", arguments = payLinkArgs) {
                    NavRouteContent(vm, nav, 3)
                }
                // local, community and news pass only the view model to NavRouteContent2, with the
                // numbers 0, 1 and 2.
                builder.composable("local") {
                    NavRouteContent2(vm, 0)
                }
                builder.composable("community") {
                    NavRouteContent2(vm, 1)
                }
                builder.composable("news") {
                    NavRouteContent2(vm, 2)
                }
                builder.composable("settings") {
                    NavRouteContent(vm, nav, 5)
                }
                builder.composable("networks-tokens") {
                    NavRouteContent(vm, nav, 6)
                }
                builder.composable("add-custom-token") {
                    NavRouteContent(vm, nav, 7)
                }
                builder.composable("add-custom-network") {
                    NavRouteContent(vm, nav, 8)
                }
                builder.composable("backup") {
                    NavRouteContent(vm, nav, 9)
                }
                val legalArgs = listOf(navArgument("slug") { type = NavType.StringType })
                // slug is read as a string, like every other route argument declared here.
                builder.composable("legal/{slug}", arguments = legalArgs) {
                    NavRouteContent(vm, nav, 10)
                }
                // Returns Unit explicitly so this branch satisfies the Any? return type.
                return Unit
            }

            1 -> {
                // In this case the fields mean other things: viewModel is the lifecycle owner,
                // navController a shared AtomicBoolean, and uiState a String callback.
                val context = entry as Context
                val previewView = PreviewView(context)
                // getInstance returns a future, so the provider may not be available yet at this
                // point.
                val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
                val registeredRef = navController as AtomicBoolean
                val signalFn = uiState as (String) -> Unit
                val lifecycleOwner = viewModel as LifecycleOwner
                // The listener runs on the main-thread executor once the future completes, and it
                // shares registeredRef and signalFn with the caller.
                cameraProviderFuture.addListener(
                    CameraBindListener(cameraProviderFuture, context, lifecycleOwner, previewView, registeredRef, signalFn, 1),
                    ContextCompat.getMainExecutor(context),
                )
                // The view is returned at once, before the listener has run.
                return previewView
            }

            else -> {
                // Loading states take the placeholder painter; error states take the fallback painter
                // when the request had no data, otherwise the error painter.
                var state = entry as S2.h_2
                // In this branch all three fields are read as nullable painters: viewModel for
                // this subtype, and navController or uiState for the other one.
                if (state is S2.f_2) {
                    val placeholder = viewModel as Painter?
                    if (placeholder != null) {
                        // A null painter leaves the incoming state unchanged.
                        state = S2.f_2(placeholder)
                    }
                } else if (state is S2.e_2) {
                    // The existing result is copied into the new state, so only the painter
                    // differs.
                    val result = state.b
                    if (result.c is b3.l_2) {
                        val fallback = navController as Painter?
                        if (fallback != null) {
                            state = S2.e_2(fallback, result)
                        }
                    } else {
                        val error = uiState as Painter?
                        if (error != null) {
                            state = S2.e_2(error, result)
                        }
                    }
                }
                // Any other subtype, or a null painter for the matching subtype, returns the state
                // exactly as it was passed in.
                return state
            }
        }
    }
}
