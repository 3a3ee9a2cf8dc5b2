/*
 * Coil Disposable that tears down a view state: it unregisters the view from the registry held in
 * the shared slot, clears that slot, cancels the job, then cancels the scope job with a named
 * cancellation cause.
 */
package app.videoview;

import app.refs.DownloadTrack;
import coil.request.Disposable;
import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;

public final class ViewStateDisposable implements Disposable {
   public final DownloadTrack $viewJob;
   public final VideoViewState $view$inlined;
   public final Job $job;
   public final Job $scope;

   public ViewStateDisposable(DownloadTrack viewJob, VideoViewState view, Job job, Job scope) {
      this.$viewJob = viewJob;
      this.$view$inlined = view;
      this.$job = job;
      this.$scope = scope;
   }

   @Override
   public final void dispose() {
      DownloadTrack viewJob = this.$viewJob;
      ViewStateRegistry registry = (ViewStateRegistry)viewJob.ref;
      if (registry != null) {
         registry.unregister(this.$view$inlined);
      }

      // Cleared even when it was already null, so a second dispose skips unregistering.
      viewJob.ref = null;
      this.$job.cancel(null);
      CancellationException cause = new CancellationException("view state onDispose");
      this.$scope.cancelWithCause(cause);
   }
}
