/*
 * Collects log items for one named log on a background thread that all managers share, and hands
 * them to an upload job. enqueue posts each item to the handler as message 0 and restarts a
 * 15-second timer (message 16). It may also post message 17 after a per-key delay taken from
 * deadlines. The handler callback, which is given this manager, receives those messages. upload
 * flushes the buffered queue and enqueues a JobScheduler work item for the upload service, keyed
 * by the log name; flush blocks the caller until message 1 has been handled on that thread.
 */
package onelog;

import android.app.Application;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.session.u_2;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import app.ipc.HandlerCallback;
import app.shared2.SharedHelpers;
import app.work.JobEnqueuer;
import app.work.JobRegistry;
import ru.ok.android.commons.app.ApplicationProvider;
import ru.ok.android.onelog.UploadService;

/**
 * Queues the items of one log on a shared background thread and schedules their upload.
 */
public final class OneLogManager implements LogSink {

    /**
     * Static, so the one-log HandlerThread is created once per process and shared by every
     * manager; volatile for the double-checked creation in getHandler.
     */
    public static volatile Looper looper;
    /**
     * Created lazily by getHandler; volatile so the unlocked first read sees a fully constructed
     * handler.
     */
    public volatile Handler handler;
    /**
     * Per-key delays in milliseconds, read by enqueue; a missing key or Long.MAX_VALUE means no
     * message 17 is scheduled.
     */
    public final ConcurrentHashMap deadlines = new ConcurrentHashMap<>();
    public final LogStore store;
    public final String name;
    public final ItemQueue buffer;
    /**
     * Reset to zero by upload; while it is zero, upload returns at once.
     */
    public int count = 0;

    public OneLogManager(u_2 dsl, ReentrantLock lock, String name) {
        this.name = name;
        store = new LogStore(dsl, lock, name);
        buffer = new ItemQueue(store);
    }

    @Override
    public final void enqueue(LogItem message) {
        Handler m = getHandler();
        m.sendMessage(android.os.Message.obtain(m, 0, message));
        // Removing any pending message 16 before posting it again debounces it, so the timer fires
        // 15 seconds after the latest enqueue.
        m.removeMessages(16);
        m.sendEmptyMessageDelayed(16, 15000L);

        String key = message.key;
        Long ds = (Long) deadlines.get(key);
        // Example: a stored 5000 schedules message 17 in 5 seconds, while no entry or
        // Long.MAX_VALUE skips it. Earlier 17 messages are not removed, so each enqueue can add
        // another.
        long deadline = ds == null || ds >= Long.MAX_VALUE ? Long.MAX_VALUE : ds;
        if (deadline < Long.MAX_VALUE) {
            m.sendEmptyMessageDelayed(17, deadline);
        }
    }

    /**
     * Appends the given file to the store's current file; a file over 10 MB is truncated first.
     */
    public final void rotateFile(File name) throws IOException {
        if (name.length() > 10000000L) {
            LogFiles.truncate(name);
        }
        LogStore b2 = store;
        ReentrantLock lock = b2.lock;
        File dsl = b2.currentFile.get();
        try {
            lock.lock();
            if (dsl.exists()) {
                LogFiles.append(name, dsl);
            }
        } finally {
            // Runs in finally, so the stored size follows the file length even if appending
            // throws.
            b2.size = dsl.length();
            lock.unlock();
        }
    }

    /**
     * Creates the handler lazily on the shared "one-log" thread.
     */
    public final Handler getHandler() {
        Handler h = handler;
        if (h == null) {
            // Double-checked locking: the instance lock guards this manager's handler and the
            // class lock guards the shared looper, so concurrent first calls create one thread and
            // one handler.
            synchronized (this) {
                h = handler;
                if (h == null) {
                    if (looper == null) {
                        synchronized (OneLogManager.class) {
                            if (looper == null) {
                                HandlerThread t = new HandlerThread("one-log");
                                t.start();
                                // getLooper blocks until the new thread has prepared its looper.
                                looper = t.getLooper();
                            }
                        }
                    }
                    handler = h = new Handler(looper, new HandlerCallback(4, this));
                }
            }
        }
        return h;
    }

    /**
     * Upload pending data
     */
    public final void upload() {
        if (count == 0) return;
        // The buffered queue is flushed before count is reset and before the upload is requested.
        buffer.flush();
        count = 0;
        String name = this.name;
        int i = UploadService.e;

        Application app = ApplicationProvider.a;
        Application context2 = SharedHelpers.getApplication();

        // The log name becomes the scheme-specific part of a one-log URI, so each log gets its own
        // work data.
        Intent intent = new Intent().setAction("ru.ok.android.onelog.action.UPLOAD")
                .setData(Uri.fromParts("one-log", name, null))
                .setClass(context2, UploadService.class);
        ComponentName component = new ComponentName(context2, UploadService.class);
        if (intent == null) {
            throw new IllegalArgumentException("work must not be null");
        }
        // Holding JobRegistry.lock during lookup and creation means one JobEnqueuer is cached per
        // component and reused.
        synchronized (JobRegistry.lock) {
            HashMap enqueuers = JobRegistry.enqueuers;
            JobEnqueuer enqueuer = (JobEnqueuer) enqueuers.get(component);
            if (enqueuer == null) {
                enqueuer = new JobEnqueuer(context2, component);
                enqueuers.put(component, enqueuer);
            }
            enqueuer.prepare();
            // Each call enqueues a new JobWorkItem that carries the intent onto the enqueuer's
            // job.
            enqueuer.scheduler.enqueue(enqueuer.jobInfo, new JobWorkItem(intent));
        }
    }

    @Override
    public final void flush() {
        // The condition variable travels with message 1 for the handler to open. block has no
        // timeout, so a flush called on the one-log thread itself would wait on a message that
        // thread can never process.
        ConditionVariable l = new ConditionVariable();
        android.os.Message.obtain(getHandler(), 1, l).sendToTarget();
        l.block();
    }
}
