/*
 * A one-argument function whose behaviour is picked by the type code given at construction. The
 * two shared companion instances cover code 0 and the fallback branch.
 */
package app.reflect

import app.info.ExtendedAppInfo
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

class ClassNameFunction(
    arity: Int,
    private val type: Int
) : Function1<Any?, Any>, Lambda<Any>(arity) {

    companion object {

        @JvmField
        val NULL_CHECKER = ClassNameFunction(1, 1)

        @JvmField
        val NAME_MAPPER = ClassNameFunction(1, 0)
    }

    override fun invoke(it: Any?): Any {
        return when (type) {
            // The cast runs first, so any argument that is not an ExtendedAppInfo throws
            // ClassCastException. The result is the runtime class's JVM name, so a subclass
            // reports its own name.
            0 -> (it as ExtendedAppInfo).javaClass.name
            else -> {
                // No value of the expected argument type exists, so every call fails.
                Intrinsics.checkNotNullParameter(it, "it")
                throw ClassCastException()
            }
        }
    }
}
