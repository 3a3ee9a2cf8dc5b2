/*
 * Builds one route string at class load from a route name and three argument keys.
 */
package app.navigation;

public abstract class BuyPostKeys {
    public static final String BUY_POST_FIELDS = RouteUtils.INSTANCE.buildUrl("CyviLia", "post_id", "blog_server_id", "post_server_id");
}
