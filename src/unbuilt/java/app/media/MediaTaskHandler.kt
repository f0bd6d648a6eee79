/*
 * Runs one of several callbacks, chosen by kind, with first and second as captured values cast per
 * case and the call argument as input. Kinds 1 and 2 copy a picked content Uri into a timestamped
 * JPEG in the cache directory and re-encode it in place. Kind 1 then stores the file in a
 * MutableState, and kind 2 starts an avatar upload on the view model. Kind 3 routes scanned text
 * to a pay or send screen, and kind 4 acts on the first usable entry of a result list at most
 * once. Every path returns Unit.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.wallet.ui3.UploadAvatarAction
import app.wallet.ui3.WalletScreens
import app.wallet.WalletViewModel
import app.wallet.core.SwitchFunction
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Each instance is fixed to one branch by kind. first and second must hold the types that branch
 * casts them to, or invoke throws ClassCastException.
 */
class MediaTaskHandler(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val value = (second as E5.d_2).X
                (first as E5.e_2).e(value)
            }
            1 -> {
                val context = first as Context
                val attachmentFile = second as MutableState<File?>
                val uri = input as Uri?
                if (uri == null) {
                    return Unit
                }
                try {
                    // The millisecond timestamp makes each pick a new cache file rather than
                    // overwriting an earlier attachment.
                    val out = File(context.cacheDir, "community_${System.currentTimeMillis()}.jpg")
                    context.contentResolver.openInputStream(uri)?.use { input ->
                        out.outputStream().use { output ->
                            input.copyTo(output)
                        }
                    }
                    // The bitmap is fully decoded into memory before FileOutputStream truncates
                    // the same path below, which is what lets the re-encode overwrite its own
                    // source.
                    val bmp = BitmapFactory.decodeFile(out.absolutePath)
                    if (bmp != null) {
                        FileOutputStream(out).use { fos ->
                            bmp.compress(Bitmap.CompressFormat.JPEG, 88, fos)
                        }
                        bmp.recycle()
                    }
                    // If openInputStream returns null, the file is never created and length()
                    // reports 0, so the state becomes null instead of an empty file.
                    attachmentFile.value = if (out.length() > 0) out else null
                } catch (e: Throwable) {
                    Result.failure<Unit>(e)
                }
            }
            2 -> {
                val context = first as Context
                val vm = second as WalletViewModel
                val uri = input as Uri?
                if (uri == null) {
                    return Unit
                }
                // Any exception inside the block becomes null, which skips the upload.
                val out = runCatching {
                    val f = File(context.cacheDir, "avatar_${System.currentTimeMillis()}.jpg")
                    context.contentResolver.openInputStream(uri)?.use { input ->
                        f.outputStream().use { output ->
                            input.copyTo(output)
                        }
                    }
                    // Ensure valid JPEG
                    BitmapFactory.decodeFile(f.absolutePath)?.also { src ->
                        FileOutputStream(f).use { fos ->
                            src.compress(Bitmap.CompressFormat.JPEG, 88, fos)
                        }
                        src.recycle()
                    }
                    f
                }.getOrNull()
                if (out != null) {
                    // The upload runs in the view model's scope, so it is cancelled with the view
                    // model and not with the caller.
                    vm.viewModelScope.launch(block = UploadAvatarAction(vm, out, null))
                }
            }
            3 -> {
                val raw = input as String
                // When a pay link is recognised, its id opens the pay route. Otherwise the raw
                // text becomes the message for a send.
                val payId = WalletScreens.parsePayLink(raw)
                val vm = second as WalletViewModel
                val nav = first as p2.B_2
                if (payId != null) {
                    nav.k("pay/$payId", SwitchFunction(19))
                } else {
                    // Blank or whitespace-only text sets the message to null.
                    vm.message = raw.trim().ifBlank { null }
                    val ui = vm.state.value
                    // The first balance's asset is the send target. With no balances, the route
                    // falls back to send/eth.
                    val assetId = ui.balances.firstOrNull()?.asset?.id ?: "eth"
                    nav.k("send/$assetId", SwitchFunction(20))
                }
            }
            4 -> {
                val results = input as List<H4.a_2>
                val consumed = first as AtomicBoolean
                // The flag lets the callback in second fire at most once across several result
                // lists. compareAndSet below settles a race between this check and the claim.
                if (!consumed.get()) {
                    // First entry with format 256 or a raw value; formats above 4096 or equal to 0 count as -1
                    val link = results.firstOrNull {
                        var format = it.a.a()
                        if (format > 4096 || format == 0) {
                            format = -1
                        }
                        format == 256 || it.a.b() != null
                    }?.a?.b()
                    if (!link.isNullOrBlank() && consumed.compareAndSet(false, true)) {
                        val trimmed = link.trim()
                        // Example: "scheme:0xAB@1?value=2" becomes "0xAB@1?value=2" after the
                        // colon, then "0xAB@1" before '?', then "0xAB" before '@'. Text without a
                        // colon is passed on trimmed.
                        val arg = if (trimmed.contains(":")) trimmed.substringAfter(":").substringBefore("?").substringBefore("@").trim() else trimmed
                        (second as (Any?) -> Any?).invoke(arg)
                    }
                }
            }
            else -> {
                (first as x5.c_2).Y.removeCallbacks(second as Runnable)
            }
        }
        return Unit
    }
}
