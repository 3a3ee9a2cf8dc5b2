package concurrency;

import app.executor.Priority;
import app.executor.PriorityThreadFactory;

import ac.O_2;
import ac.b0_2;

import app.coroutines.handlers.d_2;

import app.coroutine.m_2;

import hc.e_2;
import hc.f_2;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Process-wide dispatchers created once at class load and never shut down here.
 */
public abstract class AppSchedulers {
    public static final e_2 mainDispatcher;
    public static final d_2 ioDispatcher;
    public static final f_2 defaultDispatcher;
    public static final b0_2 mediumPriorityDispatcher;
    public static final b0_2 lowPriorityDispatcher;

    static {
        f_2 defaultScheduler = O_2.a;
        mainDispatcher = e_2.c;
        ioDispatcher = m_2.a;
        defaultDispatcher = O_2.a;
        // Each priority pool has one core thread, so tasks sent to it run one at a time.
        mediumPriorityDispatcher = new b0_2(new ScheduledThreadPoolExecutor(1, new PriorityThreadFactory(Priority.MEDIUM)));
        lowPriorityDispatcher = new b0_2(new ScheduledThreadPoolExecutor(1, new PriorityThreadFactory(Priority.LOW)));
    }
}
