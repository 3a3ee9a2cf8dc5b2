/*
 * Makes threads through the platform default factory and names each one in one of two modes fixed
 * by the constructor used. The String constructor sets mode 0: each runnable is wrapped in a
 * WorkerRunnable, and each thread gets that same given name. The no-argument constructor sets mode
 * 1: threads are named with a fixed prefix plus a counter starting at 1, so the first three end in
 * -1, -2 and -3.
 */
package app.billing;

import app.work.WorkerRunnable;

import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public final ThreadFactory delegate;
    /**
     * Only 0 and 1 are set here; newThread treats any value other than 0 as the counter mode.
     */
    public final int mode;
    // A fixed thread name in mode 0, a running counter otherwise
    public final Serializable nameSource;

    public NamedThreadFactory() {
        this.mode = 1;
        this.delegate = Executors.defaultThreadFactory();
        this.nameSource = new AtomicInteger(1);
    }

    public NamedThreadFactory(String str) {
        this.mode = 0;
        this.delegate = Executors.defaultThreadFactory();
        this.nameSource = str;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        int i;
        Runnable runnable2 = runnable;
        switch (this.mode) {
            case 0:
                i = 0;
                break;
            default:
                i = 1;
                break;
        }
        switch (i) {
            case 0:
                runnable2 = new WorkerRunnable(runnable2, 1);
                Thread newThread = this.delegate.newThread(runnable2);
                newThread.setName(((String) this.nameSource));

                return newThread;
            default:
                // This cast matches the no-argument constructor, the only one that stores an
                // AtomicInteger together with a mode other than 0.
                AtomicInteger atomicInteger = (AtomicInteger) this.nameSource;
                Thread newThread2 = this.delegate.newThread(runnable2);
                StringBuilder stringBuilder = new StringBuilder("PlayBillingLibrary-");
                // getAndIncrement gives each concurrent caller a distinct number, so no two
                // threads from one factory share a name.
                stringBuilder.append(atomicInteger.getAndIncrement());
                newThread2.setName(stringBuilder.toString());

                return newThread2;
        }
    }
}
