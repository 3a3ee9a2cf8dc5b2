/*
 * Writes serverId as string element 0 and reads it back by looping over decoded element indices
 * until DECODE_DONE. Any other index throws UnknownFieldException.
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

/**
 * [KSerializer] для [Post]: структура с единственным полем [Post.serverId].
 */
@OptIn(InternalSerializationApi::class)
internal object PostSerializer : GeneratedSerializer<Post> {
  override fun serialize(encoder: Encoder, value: Post) {
    val descriptor = descriptor

    val composite = encoder.beginStructure(descriptor)
    val urlIndex = 0

    composite.encodeStringElement(descriptor, urlIndex, value.serverId)
    composite.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): Post {
    val descriptor = descriptor

    // Bit i set means element i was read. Only bit 0 is used here.
    var seen = 0
    var serverId: String? = null

    val composite = decoder.beginStructure(descriptor)
    while (true) {
      when (val index = composite.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break

        0 -> {
          // For example, index 0 sets 1 shl 0 = 1, so seen becomes 1.
          seen = seen or (1 shl index)
          serverId = composite.decodeStringElement(descriptor, index)
        }

        else -> throw UnknownFieldException(index)
      }
    }
    composite.endStructure(descriptor)
    // If serverId never arrived, seen and 1 is 0, so this throws before the non-null assertion
    // below can run.
    if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
    return Post(serverId!!)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())
  /**
   * The serial name and element index must stay in step with the indices above. The false argument
   * marks serverId as not optional.
   */
  override val descriptor = PluginGeneratedSerialDescriptor("to.telnetor.android.ui.videoview.VkVideoContext.Post", this, 1).apply {
    addElement("serverId", false)
  }
}
