/*
 * Search action with a static instance; SearchActionHandler accepts it without acting.
 */
package app.search;

public final class ClearAction extends SearchAction {
    public static final ClearAction instance;

    static {
        instance = new ClearAction();
    }
}
