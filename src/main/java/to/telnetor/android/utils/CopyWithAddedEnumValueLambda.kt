/*
 * Remapping function that adds one enum value without mutating its input: null yields a one-value
 * EnumSet, a set already holding it is returned unchanged, otherwise an EnumSet copy gains it.
 */
package to.telnetor.android.utils

import java.util.EnumSet

private class CopyWithAddedEnumValueLambda<E : Enum<E>>(private val value: E) : Function2<Any?, Set<E>?, Set<E>?> {
    override fun invoke(key: Any?, set: Set<E>?): Set<E> {
        return if (set == null) {
            EnumSet.of(value)
        } else if (!set.contains(value)) {
            EnumSet.copyOf(set).apply {
                add(value)
            }
        } else {
            set
        }
    }
}
