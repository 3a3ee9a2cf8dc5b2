/*
 * Writes a VideoStream as two string elements, serverId at index 0 and blogServerId at index 1,
 * and reads them back in any order. Decoding records each index as a bit, rejects unknown indices,
 * and requires the mask to equal 3 before it builds the object.
 */
package app.videoview

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object VideoStreamSerializer : GeneratedSerializer<VideoStream> {
    override fun serialize(encoder: Encoder, value: VideoStream) {
        val descriptor = descriptor

        val composite = encoder.beginStructure(descriptor)
        // These indices must match the order of the addElement calls in the descriptor.
        val serverIdIndex = 0
        val blogServerIdIndex = 1

        composite.encodeStringElement(descriptor, serverIdIndex, value.serverId)
        composite.encodeStringElement(descriptor, blogServerIdIndex, value.blogServerId)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): VideoStream {
        val descriptor = descriptor

        // Bit 0 marks serverId and bit 1 marks blogServerId. Reading both gives 1 or 2 = 3.
        var seen = 0
        var serverId: String? = null
        var blogServerId: String? = null

        val composite = decoder.beginStructure(descriptor)
        while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break

                0 -> {
                    seen = seen or (1 shl index)
                    serverId = composite.decodeStringElement(descriptor, index)
                }

                1 -> {
                    // Index 1 sets 1 shl 1 = 2. If only this element arrives, seen stays 2 and the
                    // check below throws.
                    seen = seen or (1 shl index)
                    blogServerId = composite.decodeStringElement(descriptor, index)
                }

                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Оба поля обязательны.
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        // The assertions cannot fail here, because the mask check has already ensured that both
        // fields were assigned.
        return VideoStream(serverId!!, blogServerId!!)
    }

    /**
     * Child serializers follow element order: one string serializer for each field.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())
    override val descriptor = PluginGeneratedSerialDescriptor(
        "to.telnetor.android.ui.videoview.VkVideoContext.VideoStream",
        this,
        2,
    ).apply {
        addElement("serverId", false)
        addElement("blogServerId", false)
    }
}
