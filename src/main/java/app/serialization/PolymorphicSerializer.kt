package app.serialization

import kotlin.reflect.KClass

/**
 * Polymorphic serializer for an open hierarchy rooted at baseClass. Its descriptor has a single
 * string element named type.
 */
public class PolymorphicSerializer<T : Any>(
    public override val baseClass: KClass<T>
) : AbstractPolymorphicSerializer<T>() {
    /**
     * Always empty here, so the descriptor gets no annotations.
     */
    private val annotations: List<Annotation> = emptyList()

    /**
     * With PUBLICATION mode, concurrent first reads may each build a descriptor, but every caller
     * ends up seeing the single published value.
     */
    public override val descriptor: SerialDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildSerialDescriptor("kotlinx.serialization.PolymorphicSerializer", PolymorphicKind.OPEN) {
            element("type", serialDescriptor<String>())
            annotations = this@PolymorphicSerializer.annotations
        }
    }


    public override fun toString(): String = "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"


}
