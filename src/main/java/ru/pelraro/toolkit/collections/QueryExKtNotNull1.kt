/*
 * Singleton one-argument predicate that returns true exactly when its argument is not null.
 */
package ru.pelraro.toolkit.collections

import kotlin.jvm.internal.Lambda

private class QueryExKtNotNull1 private constructor(): (Any?) -> Boolean, Lambda<Boolean>(1) {
    override fun invoke(p1: Any?): Boolean {
        return p1 != null
    }
    companion object {
        @JvmField
        val instance = QueryExKtNotNull1()
    }
}
