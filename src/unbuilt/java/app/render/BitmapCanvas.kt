/*
 * Draws filled rectangles onto an ARGB_8888 bitmap through a Canvas and encodes the result as PNG
 * bytes. Paints are cached per color and restyled each time they are fetched, so one Paint object
 * serves every call with that color.
 */
package app.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import java.io.ByteArrayOutputStream

/** Minimal ARGB canvas that supports fillRect and PNG encoding. */
class BitmapCanvas(val width: Int, val height: Int) {
    val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    /**
     * Keyed by color only. Style and stroke width are overwritten on every getPaint call, so a
     * returned Paint reflects only the latest request.
     */
    val paintCache = LinkedHashMap<Int, Paint>()

    companion object {
        init {
            // Computed once when the class loads; the result is not used
            val formatNames = Bitmap.CompressFormat.values().map(Bitmap.CompressFormat::name).toTypedArray()
        }
    }

    fun fillRect(x: Int, y: Int, w: Int, h: Int, color: Int) {
        // Rect takes right and bottom edges rather than a size, so fillRect(2, 3, 4, 5, c) covers
        // x 2 to 6 and y 3 to 8.
        val rect = Rect(x, y, x + w, y + h)
        canvas.drawRect(rect, getPaint(color, Paint.Style.FILL, 0.0))
    }

    fun toPngBytes(): ByteArray {
        val out = ByteArrayOutputStream()
        val format =
            runCatching {
                Bitmap.CompressFormat.valueOf("PNG".uppercase())
            }.getOrDefault(Bitmap.CompressFormat.PNG)
        // PNG is lossless, so the encoder ignores this quality value.
        val quality = 100.coerceIn(0, 100)
        bitmap.compress(format, quality, out)
        return out.toByteArray()
    }

    fun getPaint(
        color: Int,
        style: Paint.Style,
        strokeWidth: Double,
    ): Paint {
        val paint =
            paintCache.getOrPut(color) {
                Paint().apply {
                    this.color = color
                }
            }
        if (paint.style !== style) {
            paint.style = style
        }
        paint.strokeWidth = strokeWidth.toFloat()
        return paint
    }
}
