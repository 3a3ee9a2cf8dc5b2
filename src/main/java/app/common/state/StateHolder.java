/*
 * Base type for states that expose a single value through getValue.
 */
package app.common.state;

public abstract class StateHolder {
    public abstract Object getValue();
}
