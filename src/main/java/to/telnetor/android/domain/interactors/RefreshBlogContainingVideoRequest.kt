/*
 * Fetches the blog containing a video as a two-step suspend lambda over a VideoInteractor. invoke
 * makes a fresh instance holding the interactor, and invokeSuspend calls fetchBlogContainingVideo
 * with that interactor's accountApi and blogServerId. When the fetch resumes this object,
 * invokeSuspend hands back the fetched value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package to.telnetor.android.domain.interactors

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import db.fetchBlogContainingVideo

internal class RefreshBlogContainingVideoRequest(
    private val blogServerId: String?,
    completion: Continuation<*>?
) : SuspendLambda(2, completion as Continuation<Any?>?),
    Function2<Any?, Any?, Any?> {
    private var `L$0`: Any? = null
    private var label: Int = 0

    /**
     * Each call builds a new instance with label at 0 and the receiver in L$0, so each run starts
     * at the first step with its own interactor.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val request = RefreshBlogContainingVideoRequest(blogServerId, completion)
        request.`L$0` = value
        return request
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as VideoInteractor, p2 as Continuation<Unit>) as RefreshBlogContainingVideoRequest).invokeSuspend(
            Result.success(Unit)
        )
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.label) {
            0 -> {
                result.getOrThrow()
                // label becomes 1 before the fetch, so a fetch that suspends and later resumes
                // this object lands in the next branch.
                this.label = 1
                return fetchBlogContainingVideo(
                    (this.`L$0` as VideoInteractor).accountApi,
                    this.blogServerId,
                    this
                )
            }
            1 -> {
                // A failed fetch arrives here as a failure result, and getOrThrow rethrows it to
                // the caller.
                result.getOrThrow()
                return result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
