package query;

/**
 * Mutable box for one object, which stays null when the no-argument constructor is used.
 */
public final class ValueHolder {
    public Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    public ValueHolder() {}
}
