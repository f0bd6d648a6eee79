/*
 * Fills a token-metadata form from a chain lookup, and draws transaction receipts into PNG images
 * saved to the shared picture store. fetchTokenMetadata asks ChainResolver about a contract and
 * copies non-blank results into caller-owned Compose states, or sets a localized error message
 * when the lookup reports no fetch. It clears the detecting flag after either branch.
 * saveReceiptPng does its work on the IO dispatcher: it draws onto a bitmap, inserts a MediaStore
 * entry, and writes the compressed image into it.
 */
package app.wallet.ui3

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.runtime.MutableState
import app.bitcoin.ChainResolver
import com.tallavik.wallet.data.ChainId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Token metadata auto-fetch; on failure the user is asked to enter it manually

internal suspend fun fetchTokenMetadata(
    chain: ChainId, contract: String, isAr: Boolean,
    manualSymbol: MutableState<String>, manualName: MutableState<String>,
    manualDecimals: MutableState<String>, manualError: MutableState<String>,
    detecting: MutableState<Boolean>,
) {
    val resolved = ChainResolver.resolveChainInfo(chain, contract)
    // Only a successful fetch touches the form fields, and null or blank values leave whatever the
    // user already typed in place.
    if (resolved.fetched) {
        if (!resolved.symbol.isNullOrBlank()) manualSymbol.value = resolved.symbol
        if (!resolved.name.isNullOrBlank()) manualName.value = resolved.name
        // Decimals are stored as text for the input field, so 18 becomes "18".
        resolved.decimals?.let { manualDecimals.value = it.toString() }
    } else {
        // Fetch failed — ask for manual entry
        manualError.value = LocalizedText.pick(
            "تعذر جلب البيانات تلقائياً — أكمل يدوياً. لا تعتمد بيانات غير موثقة للتنفيذ المالي.",
            "Could not auto-fetch metadata — enter manually. Do not trust unverified data for financial ops.",
            isAr,
        )
    }
    // Not reached if resolveChainInfo throws, so the detecting flag would then stay set.
    detecting.value = false
}

object TokenMetadataFetcher {
    /** Draws the receipt (title, then label/value lines) and puts it in the gallery as a PNG. */
    suspend fun saveReceiptPng(context: Context, title: String, lines: List<Pair<String, String>>): Boolean =
        withContext(Dispatchers.IO) {
            // Any exception, including a null from the two !! calls below, becomes false;
            // otherwise the result is compress's own Boolean.
            runCatching {
                val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 28f }
                val label = Paint(text).apply { color = Color.GRAY; textSize = 24f }
                // Height grows by 100 px per line, so three lines give a 1200 x 500 bitmap.
                val bitmap = Bitmap.createBitmap(1200, 200 + lines.size * 100, Bitmap.Config.ARGB_8888)
                Canvas(bitmap).apply {
                    drawColor(Color.WHITE)
                    drawText(title, 60f, 110f, Paint(text).apply { textSize = 48f; isFakeBoldText = true })
                    // Each pair gets a 100 px band, with the label at 200 + i*100 and the value 40
                    // px lower; for i = 2 that is y = 400 and y = 440.
                    lines.forEachIndexed { i, (k, v) ->
                        drawText(k, 60f, 200f + i * 100, label)
                        drawText(v, 60f, 240f + i * 100, text)
                    }
                }
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, "receipt_${System.currentTimeMillis()}.png")
                    put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                    // RELATIVE_PATH exists only from API 29, so older systems get no folder hint.
                    if (Build.VERSION.SDK_INT >= 29) put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                val resolver = context.contentResolver
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
                // PNG is lossless, so the quality value of 100 has no effect.
                resolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }.getOrDefault(false)
        }
}
