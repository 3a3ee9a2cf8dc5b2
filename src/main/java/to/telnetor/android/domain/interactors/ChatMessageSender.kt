// SuspendLambda and the Result internals are used directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package to.telnetor.android.domain.interactors

import app.ui.helpers.AppHelpers
import resources.StringResources
import scopes.TaskScope
import app.work2.SuspendTaskLambda
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * A coroutine body that takes a TaskScope, sends a chat message, and returns its outcome wrapped
 * in a Result. Failures are wrapped as a failure Result instead of being thrown.
 */
class ChatMessageSender(
    streamId: Long?,
    chatId: String,
    contents: List<Any>,
    completion: Continuation<Any?>?,
    options: WebSocketStreamInteractor,
    ) : SuspendLambda(2, completion), Function2<TaskScope, Continuation<Any?>, Any?> {
    val contents: List<Any>
    val chatId: String
    val streamId: Long?
    val options: WebSocketStreamInteractor
    /**
     * Holds the TaskScope passed to create, and is then overwritten with the chat id before the
     * send suspends.
     */
    var scope: Any? = null
    /**
     * Resume point: 0 means not started, 1 means waiting for the send. Any other value makes
     * invokeSuspend throw.
     */
    var label: Int = 0

    init {
        this.contents = contents
        this.chatId = chatId
        this.streamId = streamId
        this.options = options
    }

    /**
     * Builds a fresh instance with the same message fields and the new completion, then stores the
     * scope argument in it.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val instance = ChatMessageSender(
            streamId,
            chatId,
            contents,
            completion as Continuation<Any?>,
            options)
        instance.scope = value
        return instance
    }

    override fun invoke(p1: TaskScope, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as ChatMessageSender).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        val a2: Any?
        if (this.label != 0) {
            if (this.label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // On resume the send's outcome is itself a Result, so its inner value is unwrapped. A
            // thrown error becomes a failure Result.
            a2 = try {
                (result.getOrThrow() as Result<Any?>).value
            } catch (e: Throwable) {
                return Result<Any?>(createFailure(e))
            }
        } else {
            result.getOrThrow()
            a2 = try {
                // An empty content list fails at once with an exception, which is returned as a
                // failure Result without sending anything.
                if (this.contents.isEmpty()) {
                    throw Exception("empty video stream chat message content")
                }
                val h = AppHelpers.getGson()
                val b3 = SuspendTaskLambda(
                        streamId,
                        this.chatId,
                        contents,
                        null,
                        options)
                this.scope = chatId
                // The label is set before the call, so a suspended send later resumes in the label
                // 1 branch.
                this.label = 1
                val sent = StringResources.sendChatMessage(h, b3, this)
                // When the send suspends, the suspension marker is passed up and this method runs
                // again on resume.
                if ((sent === coroutine_suspended)) {
                    return coroutine_suspended
                }
                sent
            } catch (e: Throwable) {
                return Result<Any?>(createFailure(e))
            }
        }
        val M = try {
            Result<Any?>(a2).getOrThrow()
        } catch (e: Throwable) {
            createFailure(e)
        }
        return Result<Any?>(M)
    }
}
