/*
 * Hand-written kotlinx.serialization serializer for AuthorFilterState that maps the six
 * constructor properties to element indices 0 to 5, in constructor order. The descriptor,
 * childSerializers(), deserialize and serialize all use the same index for each property, so
 * adding, removing or reordering a field means changing all four together. The tagsIds serializer
 * comes from the lazy entry at index 5 of AuthorFilterState.childSerializers, and the other
 * elements use built-in nullable primitive serializers. Null properties are left out when writing
 * and absent elements come back as null when reading, so null fields survive a round trip.
 */
package app.blog.tags

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object AuthorFilterStateSerializer : GeneratedSerializer<AuthorFilterState> {
    /**
     * Every element is optional, so input that lacks a key still decodes and leaves that property
     * null; the serial name is a fixed string and does not change if the class is renamed or
     * moved.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("to.telnetor.android.ui.author.screens.filter.AuthorFilterState") {
            element("searchQuery", String.serializer().nullable.descriptor, isOptional = true)
            element("onlyAllowed", Boolean.serializer().nullable.descriptor, isOptional = true)
            element("levelId", String.serializer().nullable.descriptor, isOptional = true)
            element("fromTs", Long.serializer().nullable.descriptor, isOptional = true)
            element("toTs", Long.serializer().nullable.descriptor, isOptional = true)
            element("tagsIds", SetSerializer(String.serializer()).nullable.descriptor, isOptional = true)
        }

    /**
     * Returns one serializer per element in descriptor order; the !! at index 5 needs the
     * companion array to keep a non-null entry there, and reading .value creates the set
     * serializer on the first call.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = AuthorFilterState.childSerializers
        return arrayOf(
            String.serializer().nullable,
            Boolean.serializer().nullable,
            String.serializer().nullable,
            Long.serializer().nullable,
            Long.serializer().nullable,
            (childSerializers[5]!!.value as KSerializer<Set<String>>).nullable
        )
    }

    override fun deserialize(decoder: Decoder): AuthorFilterState {
        val serialDescriptor = descriptor
        val composite = decoder.beginStructure(serialDescriptor)
        val childSerializers = AuthorFilterState.childSerializers
        var searchQuery: String? = null
        var onlyAllowed: Boolean? = null
        var levelId: String? = null
        var fromTs: Long? = null
        var toTs: Long? = null
        var tagsIds: Set<String>? = null
        var decoding = true
        while (decoding) {
            // Elements may arrive in any order, and decodeElementIndex returns -1 once the
            // structure has no more elements, which ends the loop.
            val index = composite.decodeElementIndex(serialDescriptor)
            // An index outside 0 to 5 means the input and this switch disagree, so decoding fails
            // with a SerializationException instead of dropping data.
            when (index) {
                -1 -> decoding = false
                0 -> {
                    // Each branch passes the value held so far and stores what the decoder
                    // returns, so a repeated key overwrites the earlier result.
                    searchQuery = composite.decodeNullableSerializableElement(serialDescriptor, 0, String.serializer(), searchQuery)
                }
                1 -> {
                    onlyAllowed = composite.decodeNullableSerializableElement(serialDescriptor, 1, Boolean.serializer(), onlyAllowed)
                }
                2 -> {
                    levelId = composite.decodeNullableSerializableElement(serialDescriptor, 2, String.serializer(), levelId)
                }
                3 -> {
                    fromTs = composite.decodeNullableSerializableElement(serialDescriptor, 3, Long.serializer(), fromTs)
                }
                4 -> {
                    toTs = composite.decodeNullableSerializableElement(serialDescriptor, 4, Long.serializer(), toTs)
                }
                5 -> {
                    tagsIds = composite.decodeNullableSerializableElement(
                        serialDescriptor, 5, childSerializers[5]!!.value as KSerializer<Set<String>>, tagsIds
                    )
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        // Runs after the loop and before the result is built, so the format can check and close
        // the structure opened by beginStructure.
        composite.endStructure(serialDescriptor)
        // Any element never seen stays null, matching the constructor defaults; for example, input
        // holding only levelId yields a state with that levelId and every other field null.
        return AuthorFilterState(searchQuery, onlyAllowed, levelId, fromTs, toTs, tagsIds)
    }

    override fun serialize(encoder: Encoder, value: AuthorFilterState) {
        val serialDescriptor = descriptor
        val composite = encoder.beginStructure(serialDescriptor)
        val childSerializers = AuthorFilterState.childSerializers
        // An element is written only when it is non-null or the format asks for defaults; since
        // every default is null, this skips exactly the properties left at their defaults. For
        // example, AuthorFilterState(toTs = 5) under a format that omits defaults writes only
        // toTs.
        if (composite.shouldEncodeElementDefault(serialDescriptor, 0) || value.searchQuery != null) {
            composite.encodeNullableSerializableElement(serialDescriptor, 0, String.serializer(), value.searchQuery)
        }
        if (composite.shouldEncodeElementDefault(serialDescriptor, 1) || value.onlyAllowed != null) {
            composite.encodeNullableSerializableElement(serialDescriptor, 1, Boolean.serializer(), value.onlyAllowed)
        }
        if (composite.shouldEncodeElementDefault(serialDescriptor, 2) || value.levelId != null) {
            composite.encodeNullableSerializableElement(serialDescriptor, 2, String.serializer(), value.levelId)
        }
        if (composite.shouldEncodeElementDefault(serialDescriptor, 3) || value.fromTs != null) {
            composite.encodeNullableSerializableElement(serialDescriptor, 3, Long.serializer(), value.fromTs)
        }
        if (composite.shouldEncodeElementDefault(serialDescriptor, 4) || value.toTs != null) {
            composite.encodeNullableSerializableElement(serialDescriptor, 4, Long.serializer(), value.toTs)
        }
        if (composite.shouldEncodeElementDefault(serialDescriptor, 5) || value.tagsIds != null) {
            composite.encodeNullableSerializableElement(
                serialDescriptor, 5, childSerializers[5]!!.value as KSerializer<Set<String>>, value.tagsIds
            )
        }
        composite.endStructure(serialDescriptor)
    }
}
