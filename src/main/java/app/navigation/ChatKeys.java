/*
 * Builds the chat route pattern once at load, and on each call builds a chat route carrying one
 * user id as a query argument.
 */
package app.navigation;

import java.util.Set;

public abstract class ChatKeys {
    public static final String CHAT_FIELDS = RouteUtils.INSTANCE.buildUrl("Chat", "user_id", "chat_server_id");

    public static String chatKey(long userId) {
        Set routeKeys = RouteUtils.routeKeys;
        return RouteUtils.appendQueryParam("Chat", "user_id", userId);
    }
}
