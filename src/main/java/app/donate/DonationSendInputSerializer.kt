/*
 * Converts DonationSendInput to and from any kotlinx.serialization format field by field, with
 * indices 0 to 4 fixed by the descriptor. deserialize accepts elements in whatever order the
 * decoder yields them and sets one mask bit per index it reads. It throws unless all five bits are
 * set. serialize writes all five elements in index order. The descriptor element order,
 * childSerializers and both methods must stay in step, or values would land in the wrong fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.donate

import kotlinx.serialization.builtins.nullable

@OptIn(kotlinx.serialization.InternalSerializationApi::class)
object DonationSendInputSerializer : kotlinx.serialization.internal.GeneratedSerializer<DonationSendInput> {
  /**
   * The addElement order defines each element's index. Moving one element here without changing
   * childSerializers, deserialize and serialize would shift every later field.
   */
  override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("to.telnetor.android.ui.donate.DonationSendInput",
      DonationSendInputSerializer, 5).apply {
    // false marks the element as not optional. Even nullable postNumId must therefore be present,
    // possibly as null, or decoding fails.
    addElement("blogServerId", false)
    addElement("postNumId", false)
    addElement("currency", false)
    addElement("amount", false)
    addElement("message", false)
  }

  /**
   * Same order as the descriptor elements. postNumId takes the nullable Long serializer, so a null
   * value can be read and written.
   */
  override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(
      kotlinx.serialization.internal.StringSerializer,
      kotlinx.serialization.internal.LongSerializer.nullable,
      kotlinx.serialization.internal.StringSerializer,
      kotlinx.serialization.internal.DoubleSerializer,
      kotlinx.serialization.internal.StringSerializer,
      )

  override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): DonationSendInput {
    // Bit i is set when element i is read. For example, all five read gives 0x01 | 0x02 | 0x04 |
    // 0x08 | 0x10 = 0x1f.
    var bitMask0: Int = 0
    val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = descriptor
    var local0: kotlin.String? = null
    var local1: kotlin.Long? = null
    var local2: kotlin.String? = null
    var local3: kotlin.Double? = null
    var local4: kotlin.String? = null
    val c = decoder.beginStructure(descriptor)
    var loop = true
    while (loop) {
      // -1 is CompositeDecoder.DECODE_DONE and ends the loop. Any index other than -1 and 0 to 4
      // throws UnknownFieldException.
      when(val index = c.decodeElementIndex(descriptor)) {
        -1 -> {
          loop = false
        }
        0 -> {
          val tmp = c.decodeStringElement(descriptor, 0)
          local0 = tmp
          bitMask0 = bitMask0 or 0x01
        }
        1 -> {
          // The previous local1 is passed in case the element repeats. The mask bit is set even
          // when the decoded value is null, so an explicit null counts as present.
          val tmp = c.decodeNullableSerializableElement(descriptor, 1, kotlinx.serialization.internal.LongSerializer,
              local1)
          local1 = tmp as kotlin.Long?
          bitMask0 = bitMask0 or 0x02
        }
        2 -> {
          val tmp = c.decodeStringElement(descriptor, 2)
          local2 = tmp
          bitMask0 = bitMask0 or 0x04
        }
        3 -> {
          val tmp = c.decodeDoubleElement(descriptor, 3)
          local3 = tmp
          bitMask0 = bitMask0 or 0x08
        }
        4 -> {
          val tmp = c.decodeStringElement(descriptor, 4)
          local4 = tmp
          bitMask0 = bitMask0 or 0x10
        }
        else -> throw kotlinx.serialization.UnknownFieldException(index)
      }
    }
    c.endStructure(descriptor)
    // Все пять полей обязательны: сообщаем о тех, что не пришли.
    if (0x1f != (bitMask0 and 0x1f)) {
      // For example, if only currency is absent, bitMask0 is 0x1b, and the exception is built from
      // that mask and the descriptor's names.
      kotlinx.serialization.internal.throwMissingFieldException(bitMask0, 0x1f, descriptor)
    }
    // The !! calls cannot fail after the mask check, because each mask bit is set only together
    // with its non-null local.
    return DonationSendInput(
      blogServerId = local0!!,
      postNumId = local1,
      currency = local2!!,
      amount = local3!!,
      message = local4!!
      )
  }

  override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, `value`: DonationSendInput): Unit {
    val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = descriptor
    val e = encoder.beginStructure(descriptor)
    // No shouldEncodeElementDefault check is made, so this serializer skips none of the five
    // elements.
    e.encodeStringElement(descriptor, 0, `value`.blogServerId)
    e.encodeNullableSerializableElement(descriptor, 1, kotlinx.serialization.internal.LongSerializer,
        `value`.postNumId)
    e.encodeStringElement(descriptor, 2, `value`.currency)
    val tmp0 = `value`.amount
    e.encodeDoubleElement(descriptor, 3, tmp0)
    e.encodeStringElement(descriptor, 4, `value`.message)
    e.endStructure(descriptor)
  }
}
