/*
 * Packs many unrelated one-argument lambdas into one class: item keys for lists, NavOptionsBuilder
 * setups, a fade transition and a canvas drawing. Each branch casts value to the type it needs, so
 * any other argument throws ClassCastException. Branches that return Unit without touching value
 * accept anything. Kinds 14, 17 and 22 are also created inside kinds 13, 16 and 21 as their
 * popUpTo blocks.
 */
package app.wallet.core

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.tallavik.wallet.api.ApiCommunityPost
import com.tallavik.wallet.api.ApiCountry
import com.tallavik.wallet.api.ApiNewsItem
import com.tallavik.wallet.data.AddressBookStore
import com.tallavik.wallet.data.AssetBalance
import com.tallavik.wallet.data.TokenActivity
import com.tallavik.wallet.data.TokenAsset
import com.tallavik.wallet.notify.ActivityFeedItem
import kotlin.text.MatchResult

// Several small single-argument functions sharing one class; kind selects the body.
internal class SwitchFunction(private val kind: Int) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (kind) {
            // Ignores value; CrashReporter calls it with null to get the mask for runs of
            // recovery-phrase words.
            0 -> return "[mnemonic_redacted]"
            // Gives the same output as CrashReporter's keyword replacement: a match whose group 1
            // is "seed" gives "seed=[redacted]".
            1 -> return "${(value as MatchResult).groupValues[1]}=[redacted]"
            2 -> return (value as TokenAsset).id
            3 -> return (value as ApiCommunityPost).id
            // Lowercasing makes two addresses that differ only in letter case produce the same
            // key.
            4 -> return (value as AddressBookStore.Contact).address.lowercase()
            5 -> return Unit
            6 -> return (value as AssetBalance).asset.id
            // The prefixes keep these keys apart from kind 6 for the same asset: id "btc" gives
            // "btc", "z-btc" and "search-btc".
            7 -> return "z-${(value as AssetBalance).asset.id}"
            8 -> return "search-${(value as TokenAsset).id}"
            9 -> return (value as ApiCountry).paymentMethods.asSequence()
            10 -> return Unit
            // The fields are joined with no separator, so hash "ab", direction IN and amount "1.5"
            // give "abIN1.5".
            11 -> return (value as TokenActivity).run { "$hash${direction.name}$amountFormatted" }
            12 -> {
                (value as NavOptionsBuilder).launchSingleTop = true
                return Unit
            }
            13 -> {
                (value as NavOptionsBuilder).apply {
                    // Pops back to "home" and removes it too before navigating, with a single-top
                    // launch and saved state restored.
                    launchSingleTop = true
                    restoreState = true
                    // The nested call receives a kind 14 function, which sets inclusive to true on
                    // its argument.
                    popUpTo("home") { SwitchFunction(14)(this) }
                }
                return Unit
            }
            14 -> {
                (value as PopUpToBuilder).inclusive = true
                return Unit
            }
            15 -> {
                (value as NavOptionsBuilder).popUpTo("home")
                return Unit
            }
            16 -> {
                (value as NavOptionsBuilder).popUpTo("home") { SwitchFunction(17)(this) }
                return Unit
            }
            17 -> return Unit
            18 -> {
                (value as NavOptionsBuilder).popUpTo("home")
                return Unit
            }
            19 -> {
                (value as NavOptionsBuilder).popUpTo("home")
                return Unit
            }
            20 -> {
                (value as NavOptionsBuilder).popUpTo("home")
                return Unit
            }
            21 -> {
                (value as NavOptionsBuilder).popUpTo("home") { SwitchFunction(22)(this) }
                return Unit
            }
            22 -> return Unit
            23 -> return (value as ApiNewsItem).id
            24 -> return (value as ActivityFeedItem).id
            25 -> return Unit
            // Incoming content fades in over 220 ms while outgoing content fades out over 160 ms,
            // both at once.
            26 -> return fadeIn(tween(220)) togetherWith fadeOut(tween(160))
            27 -> return Unit
            28 -> return Unit
            else -> {
                (value as DrawScope).run {
                    // Every point is a fraction of the canvas size, so on a 200×100 canvas the top
                    // vertex lands at (100, 8).
                    val canvasWidth = size.width
                    val canvasHeight = size.height

                    val shirt = Path()
                    shirt.moveTo(canvasWidth * 0.50f, canvasHeight * 0.08f)
                    shirt.lineTo(canvasWidth * 0.88f, canvasHeight * 0.72f)
                    shirt.lineTo(canvasWidth * 0.12f, canvasHeight * 0.72f)
                    shirt.close()

                    val leg1 = Path()
                    leg1.moveTo(canvasWidth * 0.12f, canvasHeight * 0.72f)
                    leg1.lineTo(canvasWidth * 0.38f, canvasHeight * 0.92f)
                    leg1.lineTo(canvasWidth * 0.62f, canvasHeight * 0.72f)
                    leg1.close()

                    val leg2 = Path()
                    leg2.moveTo(canvasWidth * 0.62f, canvasHeight * 0.72f)
                    leg2.lineTo(canvasWidth * 0.88f, canvasHeight * 0.72f)
                    leg2.lineTo(canvasWidth * 0.62f, canvasHeight * 0.92f)
                    leg2.close()

                    // Paths are painted in call order, so later ones cover earlier ones where they
                    // overlap.
                    drawPath(shirt, Color(0xFF_4285F4))
                    drawPath(leg1, Color(0xFF_34A853))
                    drawPath(leg2, Color(0xFF_FBBC05))

                    val sleeve = Path()
                    sleeve.moveTo(canvasWidth * 0.12f, canvasHeight * 0.72f)
                    sleeve.lineTo(canvasWidth * 0.38f, canvasHeight * 0.92f)
                    sleeve.lineTo(canvasWidth * 0.05f, canvasHeight * 0.92f)
                    sleeve.close()
                    // The sleeve shares the edge from (0.12, 0.72) to (0.38, 0.92) with leg1 and
                    // is drawn last, so it sits on top there.
                    drawPath(sleeve, Color(0xFF_EA4335))
                }
                return Unit
            }
        }
    }
}
