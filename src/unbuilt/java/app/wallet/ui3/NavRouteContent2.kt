/*
 * Chooses a screen body by kind and draws it for the shared viewModel: kind 0 calls
 * OtcTradeScreens.tradeScreen, kind 1 CommunityComponents.CommunityScreen, and any other value
 * E2.F_2.d.
 */
package app.wallet.ui3

class NavRouteContent2(
    val viewModel: WalletViewModel,
    val kind: Int,
) : n5.g_2 {
    /**
     * Each branch casts third to z0.p_2 and passes it on with viewModel and 0; the casts of first,
     * second and fourth throw if a caller supplies other types. The result is always Unit.
     */
    override fun b(first: Any?, second: Any?, third: Any?, fourth: Any?): Any {
        when (kind) {
            0 -> {
                val scope = first as W.k_2
                val entry = second as p2.k_2
                val composer = third as z0.p_2
                (fourth as Number).toInt()
                OtcTradeScreens.tradeScreen(viewModel, composer, 0)
                return Unit
            }

            1 -> {
                val scope = first as W.k_2
                val entry = second as p2.k_2
                val composer = third as z0.p_2
                (fourth as Number).toInt()
                CommunityComponents.CommunityScreen(
                    viewModel,
                    composer,
                    0
                )
                return Unit
            }

            else -> {
                val scope = first as W.k_2
                val entry = second as p2.k_2
                val composer = third as z0.p_2
                (fourth as Number).toInt()
                E2.F_2.d(
                    viewModel,
                    composer,
                    0
                )
                return Unit
            }
        }
    }
}
