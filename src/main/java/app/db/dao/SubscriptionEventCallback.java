/*
 * Adapts a ChatListPageChatLinkDao to a Kotlin one-argument function: invoke casts its argument to
 * a LongSparseArray, passes it to the loader chosen by the type fixed at construction, and returns
 * Unit.
 */
package app.db.dao;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SubscriptionEventCallback implements Function1 {

    // Selects which relation loader is invoked.
    public final int type;

    public final ChatListPageChatLinkDao dao;

    public SubscriptionEventCallback(ChatListPageChatLinkDao chatListPageChatLinkDao, int type) {
        this.type = type;
        this.dao = chatListPageChatLinkDao;
    }

    @Override
    public final Object invoke(Object obj) {
        // Types 0, 1 and 2 choose blogs, avatars and users; any other value loads messages.
        switch (this.type) {
            case 0:
                this.dao.loadBlogs((androidx.collection.LongSparseArray) obj);
                return Unit.INSTANCE;
            case 1:
                this.dao.loadAvatars((androidx.collection.LongSparseArray) obj);
                return Unit.INSTANCE;
            case 2:
                this.dao.loadUsers((androidx.collection.LongSparseArray) obj);
                return Unit.INSTANCE;
            default:
                this.dao.loadMessages((androidx.collection.LongSparseArray) obj);
                return Unit.INSTANCE;
        }
    }
}
