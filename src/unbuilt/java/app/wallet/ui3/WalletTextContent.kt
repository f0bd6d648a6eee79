/*
 * Draws one text element whose string comes from the single state holder, read as a Boolean in
 * cases 0 and 1 and as a WalletUiState in cases 2 and 3. Each case casts p2 to the composer and p3
 * to an Int, and skips when the bits under 0x11 equal 16 and composer.D() returns true. Every
 * label except case 1's goes through localized with an escaped string and an English string.
 */
package app.wallet.ui3

import app.wallet.theme.AppColors

/**
 * Text content chosen by [caseIndex]: the phrase visibility toggle (0), the network toggle (1),
 * the empty list message (2) and the show more / show less toggle (3).
 */
class WalletTextContent(
    @JvmField val state: z0.V_2,
    @JvmField val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Any caseIndex other than 0, 1 and 2 falls into the else branch.
        when (caseIndex) {
            0 -> {
                p1 as d0.U_2
                val composer = p2 as z0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.D()) {
                    composer.R()
                } else {
                    val text: String
                    // A true state picks Hide phrase and false picks Show phrase on screen, each
                    // inside its own composer.W group that is closed before the text is drawn.
                    if (state.value as Boolean) {
                        composer.W(1286018341)
                        text = localized("\u0625\u062e\u0641\u0627\u0621 \u0627\u0644\u0639\u0628\u0627\u0631\u0629",
                            "Hide phrase", composer)
                        composer.p(false)
                    } else {
                        composer.W(1286020376)
                        text = localized("\u0639\u0631\u0636 \u0627\u0644\u0639\u0628\u0627\u0631\u0629 \u0639\u0644\u0649 \u0627\u0644\u0634\u0627\u0634\u0629",
                            "Show phrase on screen", composer)
                        composer.p(false)
                    }
                    w0.w2_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        0, 0, 131070)
                }
            }
            1 -> {
                p1 as d0.U_2
                val composer = p2 as z0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.D()) {
                    composer.R()
                } else {
                    // Case 1 passes fixed English words straight to the text call, without
                    // localized.
                    w0.w2_2.b(if (state.value as Boolean) "Testnet" else "Mainnet", null, 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            2 -> {
                p1 as e0.b_2
                val composer = p2 as z0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.D()) {
                    composer.R()
                } else {
                    val text: String
                    // Only the exact tab value markets selects the markets message; any other tab
                    // value gets the assets message.
                    if ((state.value as WalletUiState).selectedTab == "markets") {
                        composer.W(-804481149)
                        text = localized("\u0644\u0627 \u062a\u0648\u062c\u062f \u0623\u0633\u0648\u0627\u0642 \u0628\u0639\u062f \u2014 \u0623\u062f\u0631 \u0627\u0644\u0639\u0645\u0644\u0627\u062a \u0644\u0625\u0636\u0627\u0641\u0629 \u0627\u0644\u0645\u0632\u064a\u062f",
                            "No markets yet \u2014 manage coins to add more", composer)
                        composer.p(false)
                    } else {
                        composer.W(-804317531)
                        text = localized("\u0644\u0627 \u062a\u0648\u062c\u062f \u0623\u0635\u0648\u0644 \u0628\u0639\u062f \u2014 \u0623\u062f\u0631 \u0627\u0644\u0639\u0645\u0644\u0627\u062a \u0644\u0625\u0636\u0627\u0641\u0629 \u0627\u0644\u0645\u0632\u064a\u062f",
                            "No assets yet \u2014 manage coins to add more", composer)
                        composer.p(false)
                    }
                    val color = AppColors.mutedText
                    val fontSize = app.ui.util.V_2.s(13)
                    // This text is set up unlike the others: AppColors.mutedText, a size from
                    // V_2.s(13), a modifier built from c_2.d with 1.0f and a_2.j with 0.0f and
                    // 28.0f, E1.i_2(3), and flags 3504 and 130544 in place of 0 and 131070.
                    w0.w2_2.b(text,
                        androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.d(L0.n_2.a,
                            1.0f), 0.0f, 28.0f, 1), color, fontSize, null, null, null, 0L, null, E1.i_2(3), 0L, 0, false, 0,
                        0, null, null, composer, 3504, 0, 130544)
                }
            }
            else -> {
                p1 as d0.U_2
                val composer = p2 as z0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.D()) {
                    composer.R()
                } else {
                    val arabic: String
                    val english: String
                    // showAll true offers Show less and false offers Show more, so the label names
                    // the opposite of the current state.
                    if ((state.value as WalletUiState).showAll) {
                        composer.W(-619113990)
                        arabic = "\u0625\u0638\u0647\u0627\u0631 \u0623\u0642\u0644"
                        english = "Show less"
                    } else {
                        composer.W(-619112931)
                        arabic = "\u0625\u0638\u0647\u0627\u0631 \u0627\u0644\u0645\u0632\u064a\u062f"
                        english = "Show more"
                    }
                    // Unlike cases 0 and 2, the group opened in either branch is closed once by
                    // the composer.p(false) after localized, so the localized call runs inside
                    // that group.
                    val label = localized(arabic, english, composer)
                    composer.p(false)
                    w0.w2_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070)
                }
            }
        }
        // Every case, including a skipped one, returns Unit.
        return Unit
    }
}
