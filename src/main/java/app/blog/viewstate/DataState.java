/*
 * Singleton content state: any DataState equals any other, all share one fixed hash code and print
 * as "Data", so comparing against INSTANCE is enough.
 */
package app.blog.viewstate;

public final class DataState extends ContentState {
    public static final DataState INSTANCE = new DataState();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DataState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1422853728;
    }

    @Override
    public final String toString() {
        return "Data";
    }
}
