/*
 * Describes an enum by its serial name and element count. Element descriptors are built lazily on
 * first access. Equality, hashing and text all depend on the serial name and element names only.
 */
package app.serial.internal

import app.cache.cleanup.DeferredTask
import app.worker.DBUtil
import descriptors.SerialKind
import descriptors.SqlDescriptor

internal class EnumSerialDescriptor(
    name: String,
    elementsCount: Int,
) : BaseTableDef(name, null, elementsCount) {
    override val kind: DBUtil = SerialKind.ENUM

    /**
     * The array is created on the first getElementDescriptor call and reused afterwards; an index
     * outside it throws.
     */
    private val elementDescriptors: Lazy<Array<SqlDescriptor>> = lazy(DeferredTask(name, elementsCount, this, 3))

    override fun getElementDescriptor(index: Int): SqlDescriptor = elementDescriptors.value[index]

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SqlDescriptor) return false
        // The kind is compared by identity, so only descriptors whose kind is the SerialKind.ENUM
        // instance can be equal.
        if (other.kind !== SerialKind.ENUM) return false
        if (serialName != other.serialName) return false
        return DescriptorUtils.serialElementNames(this) == DescriptorUtils.serialElementNames(other)
    }

    override fun hashCode(): Int {
        var result = serialName.hashCode()
        // Element names are folded in order, with null names counted as 0, so the same names in a
        // different order give a different hash.
        result = 31 * result + flattenSerialElementNames().fold(1) { hash, name -> 31 * hash + (name?.hashCode() ?: 0) }
        return result
    }

    override fun toString(): String =
        flattenSerialElementNames().joinToString(
            prefix = "$serialName(",
            separator = ", ",
            postfix = ")"
        )
}
