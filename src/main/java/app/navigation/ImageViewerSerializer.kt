/*
 * Encodes ImageViewer as four required elements: blogId, blogUrl, filter and position, at indices
 * 0 to 3. Primitive elements use the decoder's and encoder's typed calls, while filter is handed
 * to AuthorFilterStateSerializer. Decoding records each element in a bit mask and rejects input
 * that lacks any of them, so the data class has no defaults to fall back on. The descriptor's
 * element order, the decode branches and the encode calls all share the same indices and must
 * change together.
 */
package app.navigation

import app.blog.tags.AuthorFilterState
import app.blog.tags.AuthorFilterStateSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ImageViewerSerializer : GeneratedSerializer<ImageViewer> {
    /**
     * The count 4 must match the addElement calls, whose order fixes the indices used by
     * deserialize and serialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("to.telnetor.android.navigation.TelnetorNavigation.ImageViewer", this, 4).apply {
        addElement("blogId", false)
        addElement("blogUrl", false)
        addElement("filter", false)
        addElement("position", false)
    }

    /**
     * Listed in the same index order as the descriptor elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Long.serializer(),
        String.serializer(),
        AuthorFilterStateSerializer,
        Int.serializer()
    )

    override fun deserialize(decoder: Decoder): ImageViewer {
        val descriptor: SerialDescriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Bits 1, 2, 4 and 8 mark blogId, blogUrl, filter and position as seen, so 15 means all
        // four.
        var seenMask = 0
        // Primitive slots start at 0 rather than null; only the mask tells whether they were read.
        var localObj0: Long = 0L
        var localObj1: String? = null
        var localObj2: AuthorFilterState? = null
        var localObj3: Int = 0
        var shape = true
        while (shape) {
            when (val invoke = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> shape = false
                0 -> {
                    localObj0 = compositeDecoder.decodeLongElement(descriptor, 0)
                    seenMask = seenMask or 1
                }
                1 -> {
                    localObj1 = compositeDecoder.decodeStringElement(descriptor, 1)
                    seenMask = seenMask or 2
                }
                2 -> {
                    // The earlier filter is passed as the previous value when the element appears
                    // again.
                    localObj2 = compositeDecoder.decodeSerializableElement(
                        descriptor,
                        2,
                        AuthorFilterStateSerializer,
                        localObj2
                    )
                    seenMask = seenMask or 4
                }
                3 -> {
                    localObj3 = compositeDecoder.decodeIntElement(descriptor, 3)
                    seenMask = seenMask or 8
                }
                else -> throw UnknownFieldException(invoke)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // All four elements are required
        if (15 != (seenMask and 15)) {
            // For example, input without position leaves seenMask at 7, and 7 and 15 is 7, not 15,
            // so this throws naming position.
            throwMissingFieldException(seenMask, 15, descriptor)
        }
        // The !! calls hold because the mask check proved that branches 1 and 2 ran.
        return ImageViewer(localObj0, localObj1!!, localObj2!!, localObj3)
    }

    override fun serialize(encoder: Encoder, value: ImageViewer) {
        val descriptor: SerialDescriptor = this.descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Every element is written on each call, in index order, since none has a default.
        compositeEncoder.encodeLongElement(descriptor, 0, value.blogId)
        compositeEncoder.encodeStringElement(descriptor, 1, value.blogUrl)
        compositeEncoder.encodeSerializableElement(
            descriptor,
            2,
            AuthorFilterStateSerializer,
            value.filter
        )
        compositeEncoder.encodeIntElement(descriptor, 3, value.position)
        compositeEncoder.endStructure(descriptor)
    }
}
