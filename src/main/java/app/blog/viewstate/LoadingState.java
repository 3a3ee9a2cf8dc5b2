/*
 * Singleton content state: any LoadingState equals any other, all share one fixed hash code and
 * print as "Loading", so comparing against INSTANCE is enough.
 */
package app.blog.viewstate;

public final class LoadingState extends ContentState {
    public static final LoadingState INSTANCE = new LoadingState();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoadingState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1985350534;
    }

    @Override
    public final String toString() {
        return "Loading";
    }
}
