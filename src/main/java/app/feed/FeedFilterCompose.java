/*
 * Holds one static u0.b, built once from ColorBarVisibility.INSTANCE, false and a constant int.
 */
package app.feed;

public abstract class FeedFilterCompose {
    public static final u0.b feedFilterKey = new u0.b(ColorBarVisibility.INSTANCE, false, -519895733);
}
