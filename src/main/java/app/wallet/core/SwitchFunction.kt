package app.wallet.core

import A.u_2
import S0.K_2
import U0.d_2
import R0.f_2
import W.G_2
import X.e_2
import b5.l_2
import com.tallavik.wallet.api.ApiCommunityPost
import com.tallavik.wallet.api.ApiCountry
import com.tallavik.wallet.api.ApiNewsItem
import com.tallavik.wallet.data.AddressBookStore
import com.tallavik.wallet.data.AssetBalance
import com.tallavik.wallet.data.TokenActivity
import com.tallavik.wallet.data.TokenAsset
import com.tallavik.wallet.notify.ActivityFeedItem
import app.ui.util.i0_2
import p2.F_2
import p2.N_2
import p2.b_2
import kotlin.text.MatchResult

// Several small single-argument functions sharing one class; kind selects the body.
internal class SwitchFunction(private val kind: Int) : (Any?) -> Any {
    /**
     * The value must be of the type its kind expects, otherwise the cast throws
     * ClassCastException; any kind above 28 takes the drawing branch.
     */
    override fun invoke(value: Any?): Any {
        when (kind) {
            // Mask used by CrashReporter.redactSecrets; the argument is ignored, so null is
            // accepted.
            0 -> return "[mnemonic_redacted]"
            // Keeps the key from group 1 and hides the value, e.g. "pin: 1234" becomes
            // "pin=[redacted]".
            1 -> return "${(value as MatchResult).groupValues[1]}=[redacted]"
            2 -> return (value as TokenAsset).id
            3 -> return (value as ApiCommunityPost).id
            // Lowercased so addresses that differ only in letter case give equal results.
            4 -> return (value as AddressBookStore.Contact).address.lowercase()
            5 -> return Unit
            6 -> return (value as AssetBalance).asset.id
            7 -> return "z-${(value as AssetBalance).asset.id}"
            // The "z-" prefix keeps these results distinct from the plain ids returned by kind 6.
            8 -> return "search-${(value as TokenAsset).id}"
            9 -> return l_2.q0((value as ApiCountry).paymentMethods)
            10 -> return Unit
            11 -> return (value as TokenActivity).run { u_2.k(hash, direction.name, amountFormatted) }
            12 -> {
                (value as F_2).b = true
                return Unit
            }
            13 -> {
                (value as F_2).apply {
                    b = true
                    c = true
                    // The nested call receives a kind 14 function, which sets a to true on its
                    // argument.
                    a(SwitchFunction(14))
                }
                return Unit
            }
            14 -> {
                (value as N_2).a = true
                return Unit
            }
            15 -> {
                (value as F_2).a(b_2.g0)
                return Unit
            }
            16 -> {
                (value as F_2).a(SwitchFunction(17))
                return Unit
            }
            17 -> return Unit
            18 -> {
                (value as F_2).a(b_2.g0)
                return Unit
            }
            19 -> {
                (value as F_2).a(b_2.g0)
                return Unit
            }
            20 -> {
                (value as F_2).a(b_2.g0)
                return Unit
            }
            21 -> {
                (value as F_2).a(SwitchFunction(22))
                return Unit
            }
            22 -> return Unit
            23 -> return (value as ApiNewsItem).id
            24 -> return (value as ActivityFeedItem).id
            25 -> return Unit
            26 -> return i0_2.V(
                G_2.b(e_2.r(220, 0, null, 6), 2),
                G_2.c(e_2.r(160, 0, null, 6), 2)
            )
            27 -> return Unit
            28 -> return Unit
            else -> {
                (value as d_2).run {
                    // Every point below is a fraction of the canvas size; on a 200 by 100 canvas
                    // the shirt apex is at (100, 8).
                    val canvasWidth = f_2.d(d())
                    val canvasHeight = f_2.b(d())

                    val shirt = K_2.h()
                    // Triangle from top centre down to two corners at 72% of the height.
                    shirt.f(canvasWidth * 0.50f, canvasHeight * 0.08f)
                    shirt.e(canvasWidth * 0.88f, canvasHeight * 0.72f)
                    shirt.e(canvasWidth * 0.12f, canvasHeight * 0.72f)
                    shirt.c()

                    val leg1 = K_2.h()
                    leg1.f(canvasWidth * 0.12f, canvasHeight * 0.72f)
                    leg1.e(canvasWidth * 0.38f, canvasHeight * 0.92f)
                    leg1.e(canvasWidth * 0.62f, canvasHeight * 0.72f)
                    leg1.c()

                    val leg2 = K_2.h()
                    leg2.f(canvasWidth * 0.62f, canvasHeight * 0.72f)
                    leg2.e(canvasWidth * 0.88f, canvasHeight * 0.72f)
                    leg2.e(canvasWidth * 0.62f, canvasHeight * 0.92f)
                    leg2.c()

                    // Paths are passed in this order; the sleeve, added last, shares its first two
                    // points with leg1.
                    d_2.q0(this, shirt, K_2.d(0xFF_4285F4), 0f, 60)
                    d_2.q0(this, leg1, K_2.d(0xFF_34A853), 0f, 60)
                    d_2.q0(this, leg2, K_2.d(0xFF_FBBC05), 0f, 60)

                    val sleeve = K_2.h()
                    sleeve.f(canvasWidth * 0.12f, canvasHeight * 0.72f)
                    sleeve.e(canvasWidth * 0.38f, canvasHeight * 0.92f)
                    sleeve.e(canvasWidth * 0.05f, canvasHeight * 0.92f)
                    sleeve.c()
                    d_2.q0(this, sleeve, K_2.d(0xFF_EA4335), 0f, 60)
                }
                return Unit
            }
        }
    }
}
