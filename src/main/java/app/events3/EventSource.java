/*
 * Contract for any type that exposes its events as a Flow.
 */
package app.events3;

import kotlinx.coroutines.flow.Flow;

public interface EventSource {
    Flow getEvents();
}
