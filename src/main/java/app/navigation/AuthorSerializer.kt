/*
 * Converts Author to and from any kotlinx.serialization format as three elements: blogUrl at index
 * 0, postsTagsIds at 1 and mediaType at 2. The descriptor fixes these indices, and deserialize and
 * serialize address elements by the same numbers, so all three must change together. The list
 * serializer comes from the lazy array on Author and is shared by every method here. Only blogUrl
 * must be present when decoding; the other two fall back to the constructor's defaults.
 */
package app.navigation

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object AuthorSerializer : GeneratedSerializer<Author> {
    /**
     * isOptional marks which elements decoding may find absent, which here is every element but
     * blogUrl.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("to.telnetor.android.navigation.TelnetorNavigation.Author") {
        element("blogUrl", String.serializer().descriptor, isOptional = false)
        element("postsTagsIds", ListSerializer(String.serializer()).descriptor, isOptional = true)
        element("mediaType", String.serializer().nullable.descriptor, isOptional = true)
    }

    /**
     * Listed in descriptor order; index 1 reads the lazy entry on Author, which builds the list
     * serializer on first use.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        Author.childSerializers[1]!!.value,
        String.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): Author {
        val descriptor: SerialDescriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        val embedding: Array<Lazy<KSerializer<*>>?> = Author.childSerializers
        // Bit flags for elements read so far: 1 for blogUrl, 2 for postsTagsIds, 4 for mediaType.
        var seenMask = 0
        var localObj0: String? = null
        var localObj1: List<String>? = null
        var localObj2: String? = null
        var shape = true
        while (shape) {
            // Elements arrive in whatever order the format yields them, until it returns -1 to end
            // the structure; any other unknown index throws.
            when (val invoke = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> shape = false
                0 -> {
                    localObj0 = compositeDecoder.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 1
                }
                1 -> {
                    localObj1 = compositeDecoder.decodeSerializableElement(
                        descriptor,
                        1,
                        embedding[1]!!.value as KSerializer<List<String>>,
                        localObj1
                    )
                    seenMask = seenMask or 2
                }
                2 -> {
                    localObj2 = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        String.serializer(),
                        localObj2
                    )
                    seenMask = seenMask or 4
                }
                else -> throw SerializationException("An unknown field for index $invoke")
            }
        }
        // An absent list becomes empty, so data without it decodes the same as data holding an
        // empty list.
        if (localObj1 == null) {
            localObj1 = emptyList()
        }
        compositeDecoder.endStructure(descriptor)
        // blogUrl is required
        if (1 != (seenMask and 1)) {
            // For example, input holding only mediaType leaves seenMask at 4, and 4 and 1 is 0, so
            // this throws naming blogUrl.
            throwMissingFieldException(seenMask, 1, descriptor)
        }
        // localObj0 is non-null here because only branch 0 sets bit 1.
        return Author(localObj0!!, localObj1, localObj2)
    }

    override fun serialize(encoder: Encoder, value: Author) {
        val descriptor: SerialDescriptor = this.descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        val embedding: Array<Lazy<KSerializer<*>>?> = Author.childSerializers
        compositeEncoder.encodeStringElement(descriptor, 0, value.blogUrl)
        // An empty list is left out unless the format asks for defaults, and decoding restores it
        // through the empty-list default above.
        if (
            compositeEncoder.shouldEncodeElementDefault(descriptor, 1) ||
            value.postsTagsIds != emptyList<Any>()
        ) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                1,
                embedding[1]!!.value as KSerializer<List<String>>,
                value.postsTagsIds
            )
        }
        // A null mediaType is left out unless defaults are requested; decoding then leaves it
        // null.
        if (
            compositeEncoder.shouldEncodeElementDefault(descriptor, 2) ||
            value.mediaType != null
        ) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                2,
                String.serializer(),
                value.mediaType
            )
        }
        compositeEncoder.endStructure(descriptor)
    }
}
