/*
 * Adapts a bound function reference into a one-argument function, so that a ToolbarAction passed
 * to it is forwarded to the receiver's handleAction.
 */
package to.telnetor.android.ui.messages.chat.components

import actions.ToolbarAction
import kotlin.jvm.internal.FunctionReferenceImpl
import to.telnetor.android.ui.messages.chat.viewmodels.ChatViewModel

/**
 * Ссылка на метод [ChatViewModel], обрабатывающий действия тулбара.
 */
internal class ChatToolbarFunction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags),
    Function1<ToolbarAction, Unit> {
    /**
     * The bound receiver must be a ChatViewModel. Any other receiver, including null, makes the
     * cast throw when the reference is invoked.
     */
    override fun invoke(p1: ToolbarAction) {
        (receiver as ChatViewModel).handleAction(p1)
    }
}
