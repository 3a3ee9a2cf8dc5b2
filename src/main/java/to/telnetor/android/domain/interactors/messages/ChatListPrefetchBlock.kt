// The coroutine base classes are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package to.telnetor.android.domain.interactors.messages

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import listing.ListParams
import paging.PageOffset
import to.telnetor.android.extensions.toSearchQuery

/**
 * A suspend block that receives a ChatListInteractor and captures params, offset and limit. It
 * asks the interactor's api for one page of chats and returns the api's result unchanged.
 */
internal class ChatListPrefetchBlock(private val params: ListParams?, private val offset: PageOffset, private val limit: Int, completion: Continuation<Any?>?) :
    SuspendLambda(2, completion), Function2<ChatListInteractor, Continuation<Any?>, Any?> {
    /**
     * Set only by create. Running the block without going through create would fail at the !!
     * below.
     */
    private var interactor: ChatListInteractor? = null
    /**
     * State 0 means the request has not been made and state 1 means it is waiting on getChats. Any
     * other value throws.
     */
    private var label: Int = 0

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        when (label) {
            0 -> {
                `$result`.getOrThrow()
                val interactor = interactor!!
                // If params or its query is null, null is passed to toSearchQuery. A null filter
                // also gives null type and sort order.
                val query = params?.query?.trim().toSearchQuery()
                // label is advanced before the call, so if getChats suspends, the resumption lands
                // in branch 1 and returns the delivered value.
                label = 1
                return interactor.api.getChats(limit, offset.cursor, query, params?.filter?.type, params?.filter?.sortOrder?.value, this)
            }
            1 -> return `$result`.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Every run gets a fresh copy, so label and interactor are never shared between
        // invocations.
        val cb = ChatListPrefetchBlock(params, offset, limit, completion as Continuation<Any?>)
        cb.interactor = value as ChatListInteractor?
        return cb as Continuation<Unit>
    }

    override fun invoke(p1: ChatListInteractor, p2: Continuation<Any?>): Any? {
        // Starts the copy with a successful Unit, which enters branch 0 at once.
        return (create(p1, p2) as ChatListPrefetchBlock).invokeSuspend(Result.success(Unit))
    }
}
