/*
 * Value describing one codec: its name, implementation kind and supported profile/level pairs.
 */
package codec

data class DecoderInfo(
    val name: String,
    val type: DecoderImplementation,
    val profileLevels: ArrayList<DecoderProfileLevel>,
)
