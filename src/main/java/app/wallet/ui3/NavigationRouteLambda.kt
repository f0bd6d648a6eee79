/*
 * Turns a string into a navigation step, with the fixed kind choosing the route: some kinds append
 * the string to a route prefix, others also trim the back stack.
 */
package app.wallet.ui3

import androidx.navigation.NavController

class NavigationRouteLambda(private val navigator: NavController, private val kind: Int) : (String) -> Unit {
    override fun invoke(url: String) {
        when (kind) {
            // Popping up to and including "wallets" removes it from the back stack, so back does
            // not return there.
            0 -> { navigator.navigate(url) { popUpTo("wallets") { inclusive = true } } }
            1 -> { navigator.navigate("asset/$url") }
            2 -> { navigator.navigate("receive/$url") }
            3 -> { val uri = WalletScreens.parsePayLink(url)
            // Not a pay link: hand the scanned code back to the screen below and close the scanner.
            if (uri == null) { navigator.previousBackStackEntry?.savedStateHandle?.set("scanned_address", url)
            // Pay links open the pay screen while keeping home on the back stack below it.
            navigator.popBackStack() } else { navigator.navigate("pay/$uri") { popUpTo("home") { inclusive = false } } } }
            // Kinds 4, 5 and any unlisted number all open the send screen the same way.
            4       -> { navigator.navigate("send/$url") { popUpTo("home") { inclusive = false } } }
            5 -> { navigator.navigate("send/$url") { popUpTo("home") { inclusive = false } } }
            6 -> { navigator.navigate("legal/$url") }
            else            -> { navigator.navigate("send/$url") { popUpTo("home") { inclusive = false } } }
        }
    }
}
