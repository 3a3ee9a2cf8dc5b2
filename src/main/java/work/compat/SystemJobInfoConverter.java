/*
 * Holds a work spec, a reschedule flag and a component name for SystemJobService.
 */
package work.compat;

import app.worker.Logger2;
import app.worker.WorkSpec;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

public final class SystemJobInfoConverter {
   public static final String TAG = Logger2.tag("SystemJobInfoConverter");
   public final ComponentName componentName;
   public final boolean isRescheduled;
   public final WorkSpec workSpec;

   public SystemJobInfoConverter(Context context, WorkSpec workSpec, boolean isRescheduled) {
      this.workSpec = workSpec;
      // The name is built from the application context, not the context that was passed in.
      this.componentName = new ComponentName(context.getApplicationContext(), SystemJobService.class);
      this.isRescheduled = isRescheduled;
   }
}
