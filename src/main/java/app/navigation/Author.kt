package app.navigation

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Goes through AuthorSerializer. Only blogUrl is required when decoding; the tag list and
 * mediaType fall back to their defaults.
 */
@Serializable(with = AuthorSerializer::class)
data class Author(
    val blogUrl: String,
    val postsTagsIds: List<String> = listOf(),
    val mediaType: String? = null
) {
    companion object {
        // Element serializers created on first use; null where a plain serializer is used directly.
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) },
            null
        )
    }
}
