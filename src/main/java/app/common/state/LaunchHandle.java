/*
 * Interface exposing a coroutine Job and a Deferred of unspecified result type.
 */
package app.common.state;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

public interface LaunchHandle {
    Job getJob();

    Deferred<?> getDispatcher();
}
