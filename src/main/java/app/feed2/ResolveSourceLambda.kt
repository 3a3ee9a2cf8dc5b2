package app.feed2

import android.content.Context

/**
 * Passes each collected value together with [context] to the handler
 * currently held by [sourceState].
 */
class ResolveSourceLambda(
    private val context: Context,
    private val sourceState: m0.Z_2<Any?>,
) : suspend (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any?) {
        // The handler is read for each value, so a replaced handler takes effect on the next one.
        val recompilation = sourceState.value
        val resolver = recompilation as suspend (
            Context,
            Any?,
        ) -> Any?
        resolver(context, value)
    }
}
