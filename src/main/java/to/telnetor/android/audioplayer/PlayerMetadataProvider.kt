/*
 * Supplies the media-session metadata for the player's current audio: titles, subtitle, album,
 * duration and any artwork bitmap already loaded. Artwork arrives asynchronously: each getMetadata
 * call for a track with a known owner starts an image request. That request's target converts the
 * result to a bitmap, stores it in artBitmap and then calls into the connector, so a later
 * getMetadata call attaches it. The target keeps its request tag in a field on the provider rather
 * than on a view.
 */
package to.telnetor.android.audioplayer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.support.v4.media.MediaMetadataCompat
import android.util.Log
import androidx.media3.common.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import di.Services
import drawables.FixedSizeDrawable
import coil.request.ImageRequest
import resources.Drawables
import ru.pelraro.toolkit.diagnostics.Logger
import to.telnetor.mobile.R
import views.PlaceholderImageView

class PlayerMetadataProvider(
    private val player: AudioPlayer,
    private val notificationHelper: MediaSessionConnector
) : MediaSessionConnector.MediaMetadataProvider {

    /**
     * Read and written by the image loader through getTag and setTag of every ArtworkTarget this
     * provider creates, so all of them share one tag.
     */
    private var tag: Any? = null
    /**
     * getMetadata reads this as it stands, so until a new load finishes it can still hold the art
     * of the previous track; it is cleared when the current track has no owner.
     */
    private var artBitmap: Bitmap? = null
    /**
     * Built once and returned whenever no audio is current.
     */
    private val emptyMetadata = MediaMetadataCompat.Builder().build()

    inner class ArtworkTarget : ImageRequest.ViewTarget<PlaceholderImageView>(PlaceholderImageView) {

        override fun onResourceReady(request: ImageRequest, view: PlaceholderImageView, drawable: Drawable?, isFirstResource: Boolean) {
            // A BitmapDrawable gives its bitmap directly, and any other drawable is drawn onto a
            // new ARGB bitmap of the requested size, so a 512-pixel request gives a 512x512
            // bitmap; a null drawable clears the art.
            artBitmap = drawable?.let {
                when (it) {
                    is BitmapDrawable -> it.bitmap
                    else -> {
                        Bitmap.createBitmap(request.width, request.height, Bitmap.Config.ARGB_8888).also { bitmap ->
                            val canvas = Canvas(bitmap)
                            it.bounds = Rect(0, 0, request.width, request.height)
                            it.draw(canvas)
                        }
                    }
                }
            }
            notificationHelper.c()
            notificationHelper.d()
        }

        override fun getContext(view: PlaceholderImageView): Context = player.context

        override fun getTag(view: PlaceholderImageView): Any? = this@PlayerMetadataProvider.tag

        override fun setTag(view: PlaceholderImageView, tag: String?) {
            this@PlayerMetadataProvider.tag = tag
        }

        override fun transformDrawable(request: ImageRequest, view: PlaceholderImageView, drawable: Drawable) =
            FixedSizeDrawable(drawable, request.width, request.height)

        override fun isEnabled() = true
    }

    override fun getMetadata(exoPlayer: Player): MediaMetadataCompat {
        if (Logger.enabled) {
            Log.println(Log.DEBUG, "[Audio]", "getMetadata")
        }
        player.currentAudio?.audio?.let {
            val artwork = it.album
            val builder = MediaMetadataCompat.Builder().apply {
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, it.url)
                putString(MediaMetadataCompat.METADATA_KEY_ARTIST, it.subtitle)
                putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, it.subtitle)
                // Only the album is skipped when absent; the other strings are put even when null.
                if (artwork != null) {
                    putString(MediaMetadataCompat.METADATA_KEY_ALBUM, artwork)
                }
                putString(MediaMetadataCompat.METADATA_KEY_TITLE, it.title)
                putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, it.title)
                // The owner is looked up on every call, so each call for a track with a known
                // owner starts a new artwork load.
                val owner = Services.database().ownerDao().findOwner(it.ownerId)
                if (owner != null) {
                    Services.imageLoader().load(ArtworkTarget(), owner)
                            .also {
                                // Both sides take the same configured size, so the artwork is
                                // always square.
                                val width = Services.artworkSize().size.pixels
                                val height = Services.artworkSize().size.pixels
                                it.width = width
                                it.height = height
                                // The placeholder drawable is created only when the image loader
                                // asks for it.
                                it.placeholder = ImageRequest.Placeholder {
                                    Drawables.get(player.context, R.drawable.ic_audio_placeholder)
                                }
                            }
                            .start()
                } else {
                    artBitmap = null
                }

                // The duration is left out until the player reports a positive value.
                if (player.duration > 0) {
                    putLong(MediaMetadataCompat.METADATA_KEY_DURATION, player.duration)
                }

                // Only a bitmap that has already loaded is attached; one still loading appears on
                // a later call.
                val bitmap = artBitmap
                if (bitmap != null) {
                    putBitmap(MediaMetadataCompat.METADATA_KEY_ART, bitmap)
                }
            }

            return builder.build()
        }
        return emptyMetadata
    }

}
