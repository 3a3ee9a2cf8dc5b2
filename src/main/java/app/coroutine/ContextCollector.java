/*
 * Holds two parallel arrays sized at construction, one for ContextElements and one for the values
 * each returned when applied to the stored context; count is the next free slot.
 */
package app.coroutine;

import coroutines.ContextElement;

import kotlin.coroutines.CoroutineContext;

public final class ContextCollector {
    public final CoroutineContext context;
    public final Object[] values;
    public final ContextElement[] elements;
    public int count;

    public ContextCollector(int i, CoroutineContext coroutineContext) {
        this.context = coroutineContext;
        this.values = new Object[i];
        this.elements = new ContextElement[i];
    }
}
