/*
 * Fills a descriptor builder for a sealed serializer in two stages. Kind 0 adds a type string
 * element and a contextual value element. That value element's descriptor is built by a nested
 * SealedClassBuilder with kind 1. Kind 1, or any non-zero kind, adds one element per entry in
 * owner.serializers, keyed by serial name.
 */
package app.serialization

public class SealedClassBuilder(
    val owner: SealedClassSerializer,
    val kind: Int
) : (SerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: SerialDescriptorBuilder): Unit = when (kind) {
        0 -> {
            with(builder) {
                element("type", serialDescriptor<String>())
                element(
                    "value", buildSerialDescriptor(
                        "kotlinx.serialization.Sealed<${owner.baseClass.simpleName}>",
                        SerialKind.CONTEXTUAL,
                        emptyArray(),
                        SealedClassBuilder(owner, 1)
                    )
                )
            }

            // Annotations are set only on the outer descriptor, not on the nested value
            // descriptor.
            builder.annotations = owner.annotations

        }
        else -> {
            for ((serialName, serializer) in owner.serializers) {
                builder.element(serialName, serializer.descriptor)
            }
        }
    }

}
