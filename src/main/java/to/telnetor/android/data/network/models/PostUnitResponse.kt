/*
 * Models the pieces of a post's content as a sealed hierarchy with one data class per kind of
 * block. Each class passes a fixed MediaType tag to the base constructor. Blocks with a server id
 * override id and forward it, while the rest leave it null. ListBlock items can hold blocks of any
 * kind plus their own sub-items, forming a tree. @Keep stops code shrinking from removing or
 * renaming these classes and their fields.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
sealed class PostUnitResponse(val type: MediaType, @Transient open val id: String? = null) {
    companion object {
        const val EMPTY_ID = "00000000-0000-0000-0000-000000000000"
        const val BLOCK_END = "BLOCK_END"
    }

    @Keep
    data class AudioBlock(
        val url: String,
        val title: String?,
    ) : PostUnitResponse(MediaType.audio)

    /**
     * duration is private, so callers read it only through durationMillis; a duration of 90 yields
     * 90000.
     */
    @Keep
    data class AudioFileBlock(
        override val id: String,
        val complete: Boolean,
        val title: String,
        val size: Long,
        val url: String,
        val album: String? = null,
        val track: String? = null,
        val artist: String? = null,
        val timeCode: Long,
        private val duration: Long
    ) : PostUnitResponse(MediaType.audio_file, id) {
        // duration is stored in seconds
        val durationMillis: Long get() =  duration * 1000L
    }

    @Keep
    data class FileBlock(
        override val id: String,
        val complete: Boolean,
        val title: String,
        val size: Long,
        val url: String,
    ) : PostUnitResponse(MediaType.file, id)

    @Keep
    data class HeaderBlock(
        val content: String,
        val modificator: String,
    ) : PostUnitResponse(MediaType.header)

    /**
     * width, height and size are var, so they can be changed after the block is built.
     */
    @Keep
    data class ImageBlock(
        override val id: String,
        val url: String,
        val rendition: String,
        var width: Int,
        var height: Int,
        var size: Long,
    ) : PostUnitResponse(MediaType.image, id)

    @Keep
    data class LinkBlock(
        val explicit: Boolean,
        val content: String,
        val url: String,
    ) : PostUnitResponse(MediaType.link)

    @Keep
    data class ListBlock(
        val items: List<Item>,
        val style: String,
    ) : PostUnitResponse(MediaType.list) {

        /**
         * Item nests recursively: items holds sub-items, empty by default, and data holds the
         * item's own blocks of any type.
         */
        @Keep
        data class Item(
            val items: List<Item> = emptyList(),
            var data: List<PostUnitResponse>,
        )
    }

    @Keep
    data class MentionBlock(
        override val id: String,
        val name: String,
    ) : PostUnitResponse(MediaType.mention, id)

    /**
     * playerUrls is an Array, and data-class equals and hashCode compare arrays by reference, so
     * two blocks with the same URLs are not equal.
     */
    @Keep
    data class OKStreamBlock(
        val vid: String,
        val url: String,
        val width: Int,
        val height: Int,
        val playerUrls: Array<PlayerUrl>,
    ) : PostUnitResponse(MediaType.ok_stream)

    @Keep
    data class OKVideoBlock(
        override val id: String,
        val complete: Boolean,
        val title: String?,
        val vid: String,
        val url: String,
        val defaultPreview: String? = null,
        val preview: String? = null,
        val previewId: String? = null,
        var width: Int,
        var height: Int,
        val playerUrls: Array<PlayerUrl>,
        val timeCode: Long,
        val duration: Long
    ) : PostUnitResponse(MediaType.ok_video, id)

    @Keep
    data class OptionBlock(
        val value: String,
        val name: String,
    ) : PostUnitResponse(MediaType.option)

    @Keep
    data class SmileBlock(
        override val id: String,
        val name: String,
        val largeUrl: String,
        val mediumUrl: String,
        val smallUrl: String,
        val isAnimated: Boolean,
    ) : PostUnitResponse(MediaType.smile, id)

    /**
     * Carries the same content and modificator pair as HeaderBlock but is tagged MediaType.text.
     */
    @Keep
    data class TextBlock(val content: String, val modificator: String) :
        PostUnitResponse(MediaType.text)

    @Keep
    data class VideoBlock(val url: String) : PostUnitResponse(MediaType.video)
}
