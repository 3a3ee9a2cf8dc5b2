/*
 * Serializer for PostEditorRoute, which holds one nullable element, postId. deserialize reads
 * element indexes until the decoder reports the end, then builds the route from a presence mask
 * and the value. serialize writes postId only under the condition checked below, then closes the
 * structure.
 */
package app.navigation

import app.profile.nullable
import app.serial.descriptors.SerialDescriptor
import app.serial.internal.BaseTableDef
import app.serial.internal.Decoder
import app.serial.internal.GeneratedSerializer
import app.serial.internal.KSerializer
import app.serial.internal.LongSerializer
import app.serialization.UnknownFieldException
import com.bumptech.glide.c_2

object PostEditorRouteSerializer : GeneratedSerializer<PostEditorRoute> {
    /**
     * Declares the single element at index 0, named postId. decodeElementIndex must report this
     * index for the value to be read.
     */
    override val descriptor: SerialDescriptor = BaseTableDef("to.telnetor.android.navigation.TelnetorNavigation.PostEditorRoute", this, 1).also {
        it.addElement("postId", true)
    }

    override fun deserialize(decoder: Decoder): PostEditorRoute {
        var reading = true
        val composite = decoder.beginStructure(descriptor)
        var postId: Long? = null
        // Bit 0 records whether postId appeared in the input. For example, input with no postId
        // leaves the mask at 0, and PostEditorRoute receives it with a null id.
        var seenMask = 0
        while (reading) {
            val decodeElementIndex = composite.decodeElementIndex(descriptor)
            // -1 ends the loop. Any index other than 0 is rejected with UnknownFieldException.
            if (decodeElementIndex == -1) {
                reading = false
            } else if (decodeElementIndex != 0) {
                throw UnknownFieldException(decodeElementIndex)
            } else {
                seenMask = 1
                // The postId read so far is passed back in, so a repeated element is decoded with
                // the earlier value available.
                postId = composite.decodeNullableSerializableElement(descriptor, 0, LongSerializer.INSTANCE, postId) as Long?
            }
        }
        composite.endStructure(descriptor)
        return PostEditorRoute(seenMask, postId)
    }

    override fun serialize(encoder: c_2, value: PostEditorRoute) {
        val structure = encoder.o(descriptor)
        // postId is written when structure.x0 returns true for this descriptor or postId is
        // non-null. Otherwise a null postId is left out of the output.
        if (structure.x0(descriptor) || value.postId != null) {
            structure.F(descriptor, 0, LongSerializer.INSTANCE, value.postId)
        }
        structure.M(descriptor)
    }

    /**
     * The nullable wrapper matches the Long? type of postId.
     */
    override fun childSerializers(): Array<KSerializer<*>> { return arrayOf<KSerializer<*>>(nullable(LongSerializer.INSTANCE)) }
}
