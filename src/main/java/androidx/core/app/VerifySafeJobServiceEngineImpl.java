/*
 * Adapts the platform JobServiceEngine to the compat job-engine interface of a JobIntentService
 * variant. onStartJob stores the job parameters and starts the service's processor, dequeueWork
 * pulls work items from those parameters under a lock, and onStopJob clears them, after which
 * dequeueWork returns null and the supply of work ends.
 */
package androidx.core.app;

import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;
import android.app.job.JobWorkItem;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class VerifySafeJobServiceEngineImpl extends JobServiceEngine implements JobIntentService.CompatJobEngine {

    /**
     * Written by onStartJob without the lock but cleared by onStopJob under it; null means there
     * is no active job.
     */
    public JobParameters jobParameters;
    public final VerifySafeJobIntentService service;
    public final Object lock = new Object();

    public VerifySafeJobServiceEngineImpl(VerifySafeJobIntentService service) {
        super(service);
        this.service = service;
    }

    @Override
    public IBinder compatGetBinder() {
        return getBinder();
    }

    @Override
    public JobIntentService.GenericWorkItem dequeueWork() {
        JobWorkItem jobWorkItem = null;
        synchronized (lock) {
            if (jobParameters == null) {
                return null;
            }
            try {
                // SecurityException and IllegalArgumentException from the platform dequeue are
                // printed and swallowed, so the method then returns null as if the queue were
                // empty.
                jobWorkItem = jobParameters.dequeueWork();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (jobWorkItem != null) {
            // Runs outside the lock and sets the service's class loader on the intent so its
            // extras unparcel with the app's classes.
            jobWorkItem.getIntent().setExtrasClassLoader(service.getClassLoader());
            return new m_2(this, jobWorkItem, 1);
        }
        return null;
    }

    @Override
    public boolean onStartJob(@Nullable JobParameters jobParameters) {
        this.jobParameters = jobParameters;
        service.ensureProcessorRunningLocked(false);
        // Returning true tells the system that the job keeps running after this call.
        return true;
    }

    @Override
    public boolean onStopJob(@Nullable JobParameters jobParameters) {
        boolean stopCurrentWork = service.doStopCurrentWork();
        synchronized (lock) {
            this.jobParameters = null;
        }
        return stopCurrentWork;
    }
}
