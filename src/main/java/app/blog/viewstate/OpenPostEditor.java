/*
 * Singleton feed event with no data: every OpenPostEditor equals every other, hashes to one fixed
 * value and prints its name, so INSTANCE is all callers need.
 */
package app.blog.viewstate;

public final class OpenPostEditor extends FeedEvent {
    public static final OpenPostEditor INSTANCE = new OpenPostEditor();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OpenPostEditor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1571670419;
    }

    @Override
    public final String toString() {
        return "OpenPostEditor";
    }
}
