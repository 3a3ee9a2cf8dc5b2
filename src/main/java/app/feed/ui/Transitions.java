/*
 * Holds two shared u0.b values built once at class load, one for FeedHeaderSlot.titleSlot and one
 * for avatarSlot.
 */
package app.feed.ui;

public abstract class Transitions {
    public static final u0.b expandSpec;
    public static final u0.b collapseSpec;

    static {
        FeedHeaderSlot titleSlot = FeedHeaderSlot.titleSlot;
        expandSpec = new u0.b(titleSlot, false, -2055581201);
        FeedHeaderSlot avatarSlot = FeedHeaderSlot.avatarSlot;
        collapseSpec = new u0.b(avatarSlot, false, 1222902415);
    }

}
