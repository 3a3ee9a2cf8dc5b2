/*
 * A replayable flow that can also take values: emit may suspend, offer reports through a boolean,
 * and close takes no arguments.
 */
package app.channel;

import kotlin.coroutines.Continuation;
public interface MutableChannel extends ReplayFlow, FlowCollector {
    @Override
    Object emit(Object value, Continuation continuation);

    void close();

    boolean offer(Object value);
}
