/*
 * A plain holder with three public, mutable references and no behaviour; nothing here sets them.
 */
package app.scheduling;

import app.config.ConfigProvider;

import java.util.concurrent.ExecutorService;

public final class SchedulerPool {

    public ConfigProvider ioScheduler;

    public ConfigProvider computeScheduler;

    public ExecutorService executor;
}
