/*
 * Immutable wrapper for one value of any type; null is accepted.
 */
package app.common.state;

public final class ValueHolder {
    public final Object value;

    public ValueHolder(Object obj) {
        this.value = obj;
    }
}
