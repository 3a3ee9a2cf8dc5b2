package to.telnetor.android.data.network.models

import androidx.annotation.Keep

/**
 * Every item fixes its type at construction. Media, MediaUrl and Json take it from the caller, so
 * one class serves several media kinds.
 */
@Keep
sealed class CreateContentDataItem(
    val type: MediaType
) {

    /**
     * Empty companion that lets extension factories be called on the class name.
     */
    companion object

    @Keep
    class Text(
        val content: String,
        val modificator: String
    ): CreateContentDataItem(MediaType.text) {
        companion object
    }

    @Keep
    class Link(
        val content: String,
        val url: String
    ): CreateContentDataItem(MediaType.link)

    /**
     * title is optional and defaults to null.
     */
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
     * type comes last here, unlike Media and MediaUrl, so positional calls must follow this order.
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
        val items: List<Item>
    ): CreateContentDataItem(MediaType.list) {
        /**
         * Items nest recursively. Each holds its own content in data and child items in items,
         * forming a tree.
         */
        @Keep
        data class Item(
            val data: List<CreateContentDataItem>,
            val items: List<Item>
        )
    }
}
