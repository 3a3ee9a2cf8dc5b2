/*
 * Mutable box for one nullable Long. The value is set at construction and can be rewritten later
 * through the public field.
 */
package app.feed2;

public final class LongHolder {
    public Long value;

    public LongHolder(Long l) {
        this.value = l;
    }
}
