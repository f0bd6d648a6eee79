/*
 * Checks that `parsePayLink` returns the request id for pay links in any letter case, with a
 * trailing slash, surrounding spaces, a query or a fragment, or no scheme at all.
 */
package app.wallet.ui3

import org.junit.Assert.assertEquals
import org.junit.Test

class WalletScreensTest {
    @Test
    fun parsePayLinkGivesTheRequestIdOfPayLinksOnly() {
        for (link in listOf(
            "tallavik://pay/req42", "TALLAVIK://PAY/req42/", " https://wallet.example/pay/req42?utm=x ",
            "https://wallet.example/pay/req42#top", "//pay/req42", "//wallet.example/pay/req42",
        )) assertEquals(link, "req42", WalletScreens.parsePayLink(link))
        // Addresses, other paths, an empty id, extra path segments, a path without leading slashes
        // and empty text must all give null.
        for (text in listOf(
            "0x52908400098527886E0F7030069857D2E4169EE7", "TLh0b4ILcRjCF01z0151c1fV1Icl5sZtC2",
            "bitcoin:bc1qar0srrr7xfkvy5l643lydnw9re59gtzzwf5mdq?amount=1", "https://wallet.example/settings",
            "https://wallet.example/pay/", "https://wallet.example/pay/a/b", "pay/req42", "",
        )) assertEquals(text, null, WalletScreens.parsePayLink(text))
    }
}
