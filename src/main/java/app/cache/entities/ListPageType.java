/*
 * Names the kind of paged list being cached, mapping an integer kind to the entity type used for
 * its pages.
 */
package app.cache.entities;

import entity.ServerEntity;

public final class ListPageType extends ServerEntity {
    /**
     * The five shared instances cover kinds 0 to 4, matching the cases in getEntityType.
     */
    public static final ListPageType CHAT_LIST = new ListPageType(0);
    public static final ListPageType CONTACT_LIST = new ListPageType(1);
    public static final ListPageType FEED = new ListPageType(2);
    public static final ListPageType NOTIFICATIONS = new ListPageType(3);
    public static final ListPageType SUBSCRIPTIONS = new ListPageType(4);
    public final int kind;

    public ListPageType(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final String getEntityType() {
        // Any kind outside 0 to 3 takes the default, so kind 4 and an unlisted kind such as 9 both
        // give "SubscriptionsPages".
        switch (this.kind) {
            case 0:
                return "ChatListPage";
            case 1:
                return "ContactListPage";
            case 2:
                return "FeedPages";
            case 3:
                return "NotificationsPage";
            default:
                return "SubscriptionsPages";
        }
    }
}
