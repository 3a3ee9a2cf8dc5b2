/*
 * Remapping function that removes one enum value without mutating its input: null or a set lacking
 * it is returned unchanged, removing the only element yields null, otherwise an EnumSet copy loses
 * it.
 */
package to.telnetor.android.utils

import java.util.EnumSet

private class CopyWithRemovedEnumValueLambda<E : Enum<E>>(private val value: E) : Function2<Any?, Set<E>?, Set<E>?> {
    override fun invoke(key: Any?, set: Set<E>?): Set<E>? {
        return if (set == null || !set.contains(value)) {
            set
        } else when (set.size) {
            1 -> null
            else -> EnumSet.copyOf(set).apply {
                remove(value)
            }
        }
    }
}
