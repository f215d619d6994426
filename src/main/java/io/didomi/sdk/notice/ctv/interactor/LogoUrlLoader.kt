/*
 * Fetches an image over a URL and decodes it into a Bitmap. execute rejects a blank URL, opens a
 * stream with load and decodes it with decode, and it turns each failure into a failed Completion
 * with its own message.
 */
package io.didomi.sdk.notice.ctv.interactor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.didomi.sdk.core.base.BaseUseCase
import io.didomi.sdk.core.io.Completion
import java.io.InputStream
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LogoUrlLoader @Inject constructor(
    coroutineDispatcher: CoroutineDispatcher,
) : BaseUseCase<LogoUrlLoader.Param, Bitmap>(coroutineDispatcher) {
    data class Param(val url: String)

    /**
     * Any exception, such as a malformed URL or a network error, is caught here and becomes null.
     */
    fun load(url: String): InputStream? {
        return try {
            URL(url).openStream()
        } catch (e: Exception) {
            null
        }
    }

    fun decode(inputStream: InputStream): Bitmap? = BitmapFactory.decodeStream(inputStream)

    override suspend fun execute(param: Param): Completion<Bitmap> {
        if (param.url.isBlank()) {
            return Completion.fail("Url is empty")
        }

        val inputStream = load(param.url) ?: return Completion.fail("Unable to load ${param.url}")
        // use closes the stream whether decoding succeeds, returns null or throws.
        val image = inputStream.use { decode(it) } ?: return Completion.fail("Unable to decode ${param.url}")
        return Completion.success(image)
    }
}
