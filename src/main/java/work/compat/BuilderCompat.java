/*
 * Static wrappers that set a job's trace tag and turn off bounds-based width for layouts.
 */
package work.compat;

import android.app.job.JobInfo;
import android.text.StaticLayout;

public abstract class BuilderCompat {
   public static void setTraceTag(JobInfo.Builder builder, String tag) {
      builder.setTraceTag(tag);
   }

   public static void setUseBoundsForWidth(StaticLayout.Builder builder) {
      builder.setUseBoundsForWidth(false);
   }
}
