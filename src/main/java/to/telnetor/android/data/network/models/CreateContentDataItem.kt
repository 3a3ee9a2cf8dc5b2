/*
 * Models the pieces of content a client sends, as a sealed hierarchy whose base stores the
 * MediaType tag of each piece. Text, Link, Header, Mention and ListData fix their own tag, while
 * Media, MediaUrl and Json take it from the caller. ListData is recursive: each Item holds its own
 * content pieces plus child Items, which forms a tree of nested lists.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import to.telnetor.android.domain.content.ContentStyle

@Keep
sealed class CreateContentDataItem(
    val type: MediaType
) {

    companion object

    @Keep
    class Text(
        val content: String,
        val modificator: String
    ): CreateContentDataItem(MediaType.text) {
        companion object {
            /**
             * The JSON array a text or header item carries as its content: [text, style tag,
             * styles], each style a [code, start, length] triple.
             */
            fun applyStyle(text: String, style: ContentStyle, styles: List<List<Int>> = emptyList()): List<Any> =
                listOf(text, style.value, styles)
        }
    }

    @Keep
    class Link(
        val content: String,
        val url: String
    ): CreateContentDataItem(MediaType.link)

    @Keep
    class Media(
        type: MediaType,
        val id: String,
        val title: String? = null
    ): CreateContentDataItem(type)

    @Keep
    class MediaUrl(
        type: MediaType,
        val url: String
    ): CreateContentDataItem(type)

    /**
     * Json takes its MediaType as the last argument, unlike Media and MediaUrl, which take it
     * first, so positional calls must follow this order.
     */
    @Keep
    class Json(
        val id: String,
        val data: String,
        type: MediaType
    ): CreateContentDataItem(type)

    @Keep
    class Header(
        val content: String,
        val modificator: String
    ): CreateContentDataItem(MediaType.header)

    @Keep
    class Mention(
        val id: Long
    ) : CreateContentDataItem(MediaType.mention)

    @Keep
    class ListData(
        val style: String,
        val items: MutableList<Item>
    ): CreateContentDataItem(MediaType.list) {
        /**
         * Both lists hold CreateContentDataItem values, so a list item can contain any content
         * piece, including another ListData; items is mutable, so deeper levels can be appended
         * after construction.
         */
        @Keep
        data class Item(
            val data: List<CreateContentDataItem>,
            val items: MutableList<Item>
        )
    }
}
