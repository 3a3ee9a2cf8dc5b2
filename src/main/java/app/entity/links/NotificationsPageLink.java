/*
 * A ParentChildLink whose entity type is always "NotificationsPageLink".
 */
package app.entity.links;

public final class NotificationsPageLink extends ParentChildLink {
    @Override
    public final String getEntityType() {
        return "NotificationsPageLink";
    }
}
