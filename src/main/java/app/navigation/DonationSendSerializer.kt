/*
 * Encodes DonationSend as one required element, input, and hands its contents to
 * DonationSendInputSerializer. The descriptor declares that element at index 0, and both
 * deserialize and serialize address it by that index. Decoding loops over element indices until
 * the end marker and fails if input never appeared.
 */
package app.navigation

import app.donate.DonationSendInputSerializer
import app.donate.DonationSendInput
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object DonationSendSerializer : GeneratedSerializer<DonationSend> {
    /**
     * The 1 is the element count; there must be one addElement call per element, in index order,
     * and false marks input as required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("to.telnetor.android.navigation.TelnetorNavigation.DonationSend", this, 1).apply {
        addElement("input", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        DonationSendInputSerializer
    )

    override fun deserialize(decoder: Decoder): DonationSend {
        val descriptor: SerialDescriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var seenMask = 0
        var localObj0: DonationSendInput? = null
        var shape = true
        while (shape) {
            // Index -1 ends the loop; any index other than 0 raises UnknownFieldException.
            when (val invoke = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> shape = false
                0 -> {
                    localObj0 = compositeDecoder.decodeSerializableElement(
                        descriptor,
                        0,
                        DonationSendInputSerializer,
                        localObj0
                    )
                    // Set to 1 once input is decoded; with a single element no other bits exist.
                    seenMask = 1
                }
                else -> throw UnknownFieldException(invoke)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // input is required
        if (1 != (seenMask and 1)) {
            // For example, an empty structure leaves seenMask at 0, so this throws naming input.
            throwMissingFieldException(seenMask, 1, descriptor)
        }
        // Non-null because seenMask reaches 1 only after input was decoded.
        return DonationSend(localObj0!!)
    }

    override fun serialize(encoder: Encoder, value: DonationSend) {
        val descriptor: SerialDescriptor = this.descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // input has no default, so it is written every time.
        compositeEncoder.encodeSerializableElement(
            descriptor,
            0,
            DonationSendInputSerializer,
            value.input
        )
        compositeEncoder.endStructure(descriptor)
    }
}
