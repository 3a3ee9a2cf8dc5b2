/*
 * Immutable wrapper for one int index, with a shared instance that holds 0.
 */
package app.pririnex.log;

public final class IndexHolder {
    public static final IndexHolder DEFAULT = new IndexHolder(0);
    public final int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
