/*
 * Holds the app's coroutine dispatchers as static fields, set once at class initialization. They
 * are the standard main, IO and default dispatchers, plus two executor-backed dispatchers whose
 * threads come from PriorityThreadFactory at medium and low priority.
 */
package concurrency;

import app.executor.Priority;
import app.executor.PriorityThreadFactory;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.MainCoroutineDispatcher;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public abstract class AppSchedulers {
    public static final MainCoroutineDispatcher mainDispatcher;
    public static final CoroutineDispatcher ioDispatcher;
    public static final CoroutineDispatcher defaultDispatcher;
    public static final ExecutorCoroutineDispatcher mediumPriorityDispatcher;
    public static final ExecutorCoroutineDispatcher lowPriorityDispatcher;
    // Short names some callers use for the same dispatchers.
    public static final MainCoroutineDispatcher main;
    public static final CoroutineDispatcher io;
    /**
     * network is the same object as io, so network and disk work share the IO dispatcher.
     */
    public static final CoroutineDispatcher network;
    public static final CoroutineDispatcher background;

    static {
        CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
        mainDispatcher = Dispatchers.getMain();
        ioDispatcher = Dispatchers.getIO();
        defaultDispatcher = Dispatchers.getDefault();
        main = mainDispatcher;
        io = ioDispatcher;
        network = ioDispatcher;
        background = defaultDispatcher;
        // Each executor has a core pool of one thread, so tasks sent to one priority dispatcher
        // never run in parallel with each other. These executors are created here and never shut
        // down in this code.
        mediumPriorityDispatcher = ExecutorsKt.from(new ScheduledThreadPoolExecutor(1, new PriorityThreadFactory(Priority.MEDIUM)));
        lowPriorityDispatcher = ExecutorsKt.from(new ScheduledThreadPoolExecutor(1, new PriorityThreadFactory(Priority.LOW)));
    }
}
