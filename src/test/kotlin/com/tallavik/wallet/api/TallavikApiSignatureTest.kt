/*
 * Checks request signing in TallavikApi against a local HTTP server that records three headers and
 * the raw body of every request and answers "{}". The first test pins hmacSha256Hex to the RFC
 * 4231 vector; the second sends two signed requests and one without a secret, then recomputes each
 * signature from the recorded timestamp and body.
 */
package com.tallavik.wallet.api

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TallavikApiSignatureTest {

    private class Seen(val headers: Map<String, String?>, val body: String)

    private val seen = mutableListOf<Seen>()
    /**
     * Port 0 lets the system pick a free port; the client below is built from the port actually
     * bound.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val h = listOf("X-Device-Id", "X-Timestamp", "X-Signature").associateWith { ex.requestHeaders.getFirst(it) }
            // The raw body is kept as UTF-8 text so it can be compared and signed again in the
            // test.
            seen += Seen(h, ex.requestBody.readBytes().toString(Charsets.UTF_8))
            val out = "{}".toByteArray()
            // The declared length matches the two bytes written.
            ex.sendResponseHeaders(200, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        start()
    }
    private val api = TallavikApi("http://127.0.0.1:${server.address.port}")

    @After fun stop() = server.stop(0)

    @Test fun hmacMatchesRfc4231Case2() {
        assertEquals(
            "5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
            TallavikApi.hmacSha256Hex("Jefe", "what do ya want for nothing?"),
        )
    }

    @Test fun signsTimestampDotRawBodyAndSkipsWithoutSecret() = runBlocking {
        api.postJson("/api/v1/x", "dev-1", "s3cret", mapOf("a" to 1, "b" to "c"))
        api.getSigned("/api/v1/y", "dev-1", "s3cret", "")
        api.postJson("/api/v1/z", "dev-1", null, mapOf("a" to 1))
        // The requests run one after another, so the records arrive in call order: POST, GET, then
        // the unsigned POST.
        val (post, get, unsigned) = seen
        assertEquals("{\"a\":1,\"b\":\"c\"}", post.body)
        for (s in listOf(post, get)) {
            assertEquals("dev-1", s.headers["X-Device-Id"])
            val ts = s.headers["X-Timestamp"]!!
            // The signed string is the timestamp header, a dot and the exact body sent, so a GET
            // signs "ts." with nothing after the dot.
            assertEquals(TallavikApi.hmacSha256Hex("s3cret", "$ts.${s.body}"), s.headers["X-Signature"])
        }
        assertEquals("", get.body)
        // With a null secret the request goes out without a signature header.
        assertNull(unsigned.headers["X-Signature"])
    }
}
