/*
 * Implements three-argument suspend lambdas as state machines: c builds a fresh instance of the
 * same kind from its arguments and completion, then runs invokeSuspend on it. Kind 0 pairs its
 * first argument with whether its second is at most 10. Kind 1 runs Reloader.reload on a captured
 * Reloader, and kind 2 returns StringRef.resolve on its first argument. In kinds 1 and 2, label
 * marks the resume point; kind 0 reuses it to hold the number.
 */
package app.flow3

import O5.e_2
import k2.Reloader
import k2.StringRef
import oa.c_2
import app.coroutine2.a_2
import qa.i_2
import xa.l_2

// One class carries three suspend lambda bodies; kind selects which one runs.
@Suppress("UNCHECKED_CAST")
class CollectLambda : i_2, l_2 {
    var label: Int = 0
    val kind: Int
    var input: Any? = null

    constructor(arity: Int, kind: Int, completion: c_2<Any?>?) : super(arity, completion) {
        this.kind = kind
    }

    /**
     * Kind 1 keeps its Reloader here, so c can pass it to each new instance.
     */
    constructor(input: Reloader, completion: c_2<Any?>?) : super(3, completion) {
        kind = 1
        this.input = input
    }

    override fun c(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> {
                // For example, p2 = 12.7 truncates to 12, and 12 <= 10 is false, so the result is
                // Pair(p1, false).
                val ii = (p2 as Number).toInt()
                CollectLambda(3, 0, p3 as c_2<Any?>?).let { f ->
                    f.input = p1
                    f.label = ii
                    f.invokeSuspend(Unit)
                }
            }
            1 -> {
                CollectLambda(input as Reloader, p3 as c_2<Any?>?).invokeSuspend(Unit)
            }
            else -> {
                CollectLambda(3, 2, p3 as c_2<Any?>?).let { f ->
                    f.input = p1
                    f.invokeSuspend(Unit)
                }
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        return when (kind) {
            0 -> {
                e_2.Y(result)
                Pair(input, label <= 10)
            }
            1 -> {
                val gen: Any? = a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        e_2.Y(result)
                        val ii = input as Reloader
                        label = 1
                        // label is set before the call so a later resume enters branch 1; a
                        // suspended marker from reload is returned unchanged.
                        if (Reloader.reload(ii, this) === gen) return gen
                    }
                    1 -> e_2.Y(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            else -> {
                when (label) {
                    0 -> {
                        e_2.Y(result)
                        val ii = input as StringRef
                        label = 1
                        // Whatever resolve returns is returned directly; on resume, branch 1 hands
                        // back the resumed result.
                        StringRef.resolve(ii, this)
                    }
                    1 -> {
                        e_2.Y(result)
                        result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
        }
    }
}
