/*
 * Reads and writes Message as a structure with one required string element, serverId, at index 0.
 * Decoding loops over element indices until the decoder signals the end, rejects any other index
 * and records in a bit mask whether serverId arrived. Encoding writes that single element.
 */
package app.videoview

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
object VideoMessageSerializer : GeneratedSerializer<Message> {
    /**
     * This serial name, not the class name app.videoview.Message, is the name formats see for
     * this type.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("to.telnetor.android.ui.videoview.VkVideoContext.Message", VideoMessageSerializer, 1).apply {
            // false marks serverId as not optional, so it must be present in the input.
            addElement("serverId", false)
        }

    override fun deserialize(decoder: Decoder): Message {
        val descriptor2 = descriptor
        val decoderInput = decoder.beginStructure(descriptor2)
        var serverId: String? = null
        // Bit 0 is set only when serverId was read; without it decoding fails.
        var bitMask = 0
        var index = 0
        while (index != -1) {
            // -1 is the decoder's end-of-structure marker; storing it in index ends the loop.
            val i = decoderInput.decodeElementIndex(descriptor2)
            if (i == -1) {
                index = i
                continue
            }
            if (i != 0) {
                // Any index other than 0 fails the whole decode.
                throw UnknownFieldException(i)
            }
            serverId = decoderInput.decodeStringElement(descriptor2, 0)
            bitMask = 1
            index = i
        }
        decoderInput.endStructure(descriptor2)
        // With a mask of 0, throwMissingFieldException reports serverId as missing; bit 0 is only
        // set right after serverId receives a String, so the !! below always finds it non-null.
        if (bitMask != 1) throwMissingFieldException(bitMask, 1, descriptor2)
        return Message(serverId!!)
    }

    override fun serialize(encoder: Encoder, value: Message) {
        val descriptor2 = descriptor
        val encoderOutput = encoder.beginStructure(descriptor2)
        encoderOutput.encodeStringElement(descriptor2, 0, value.serverId)
        encoderOutput.endStructure(descriptor2)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())
}
