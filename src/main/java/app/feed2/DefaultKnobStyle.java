/*
 * Holds one shared u0.b, built once at class load from CounterContentKt.getCounterContent().
 */
package app.feed2;

public abstract class DefaultKnobStyle {
    public static final u0.b DEFAULT_STYLE = new u0.b(CounterContentKt.getCounterContent(), false, 1372756728);
}
