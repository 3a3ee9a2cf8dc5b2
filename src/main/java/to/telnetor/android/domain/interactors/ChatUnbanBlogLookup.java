/*
 * Coroutine body that returns the chat rows for the blog named in a chat-unban message, read
 * through the keeper's database chat DAO. invoke makes a new instance through create and runs it
 * right away.
 */
package to.telnetor.android.domain.interactors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.data.network.models.UserChannelMessage;

public final class ChatUnbanBlogLookup extends qa.i_2 implements Function2 {
    public final VideoStreamKeeper repository;
    /**
     * Declared as Known, but invokeSuspend casts it to UserChannelMessage.ChatUnban, so a message
     * of any other kind fails there with ClassCastException.
     */
    public final UserChannelMessage.Known chatUnban;

    public ChatUnbanBlogLookup(VideoStreamKeeper videoStreamKeeper, UserChannelMessage.Known known, oa.c_2 continuation) {
        super(2, continuation);
        this.repository = videoStreamKeeper;
        this.chatUnban = known;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        return new ChatUnbanBlogLookup(this.repository, this.chatUnban, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChatUnbanBlogLookup) create((ac.B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspended = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        // The blog id is converted with String.valueOf before the lookup; for example, a numeric 7
        // is passed as "7". Whatever findByBlogId returns is the coroutine's result.
        return this.repository.db.getChatDao().findByBlogId(String.valueOf(((UserChannelMessage.ChatUnban) this.chatUnban).getBlogId()));
    }
}
