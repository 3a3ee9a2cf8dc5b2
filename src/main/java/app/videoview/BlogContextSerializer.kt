/*
 * Converts BlogContext to and from a structure with one required string element, serverId, at
 * index 0. It follows the kotlinx.serialization generated-serializer pattern.
 */
package app.videoview

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Serializer for [BlogContext], which carries a single "serverId" element.
 */
@OptIn(InternalSerializationApi::class)
object BlogContextSerializer : GeneratedSerializer<BlogContext> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("to.telnetor.android.ui.videoview.VkVideoContext.Blog", BlogContextSerializer, 1).apply {
        // false marks the element as not optional, so decoders expect it to be present.
        addElement("serverId", false)
    }

    override fun serialize(encoder: Encoder, value: BlogContext) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        output.encodeStringElement(desc, 0, value.serverId)
        output.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): BlogContext {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        var complete = true
        var serverId: String? = null
        var decodedAny = 0

        // Reads element indices until the decoder reports -1 for the end of the structure. A
        // repeated serverId overwrites the earlier one, and any other index throws
        // UnknownFieldException.
        while (complete) {
            val index = input.decodeElementIndex(desc)
            when (index) {
                -1 -> complete = false
                0 -> {
                    serverId = input.decodeStringElement(desc, 0)
                    decodedAny = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure must follow the loop so the decoder can finish the enclosing object.
        input.endStructure(desc)
        // The required serverId goes to the constructor; decoding fails when it was absent.
        return BlogContext(
            serverId ?: throw SerializationException("Field 'serverId' is required for type with serial name '${desc.serialName}', but it was missing")
        )
    }

    /**
     * Holds one entry per element in index order, which describes serverId as a string.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(StringSerializer)
}
