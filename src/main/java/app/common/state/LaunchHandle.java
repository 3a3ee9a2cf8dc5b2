package app.common.state;

import coroutine.CancellableTask;
import coroutine.TaskDispatcher;

/**
 * Pairs a job with its dispatcher; subclasses supply both.
 */
public abstract class LaunchHandle {
    public abstract CancellableTask getJob();

    public abstract TaskDispatcher getDispatcher();
}
