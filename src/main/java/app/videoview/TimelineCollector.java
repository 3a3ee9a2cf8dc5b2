/*
 * Flow collector with two modes over five loosely typed fields, whose meaning depends on the mode
 * given to the constructor. Mode 0 reacts to each Unit tick by animating a PipOffsetState offset
 * from a settled value equal to range.a or range.b toward a matching target, cancelling any
 * earlier helper job first. Any other mode tracks an integer stream: it sets a flag from each
 * value, sends to a channel the clamped excess over an offset and a limit, and remembers the value
 * for the next call.
 */
package app.videoview;

import kotlinx.coroutines.flow.FlowCollector;
import app.channel.MutableChannel;
import app.channels.EventChannel;
import kotlin.coroutines.Continuation;
import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.AnimatableKt;
import app.coroutine2.SuspendState;
import app.refs.BanRequest;
import app.refs.DownloadTrack;
import androidx.compose.runtime.MutableState;
import app.runtime.MutableState2;
import androidx.compose.runtime.State;
import app.scope.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import app.scope.Job2;
import kotlin.Unit;
import kotlin.ranges.IntRange;

public final class TimelineCollector implements FlowCollector {
   public final int switching;
   public final Object receiver;
   public final Object output;
   public final Object slot;
   public final Object context;
   public final Object feed;

   public TimelineCollector(Object receiver, Object output, Object slot, Object context, Object feed, int switching) {
      this.switching = switching;
      this.receiver = receiver;
      this.output = output;
      this.slot = slot;
      this.context = context;
      this.feed = feed;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      switch(this.switching) {
      case 0: {
         Unit unit = (Unit)value;
         PipOffsetState state = (PipOffsetState)this.receiver;
         MutableState2 bounds = state.bounds;
         Animatable animatable = state.offset;
         kotlin.ranges.a_2 range = (IntRange)bounds.getValue();
         Object result;
         // A running animation is left alone, so ticks that arrive mid-animation change nothing.
         if (!animatable.isRunning()) {
            int current = ((Number)animatable.getTargetValue()).intValue();
            Number target;
            // Snap to one of the range ends when the animation has settled there.
            if (current == range.a) {
               InAppPipOffsetData offsets = (InAppPipOffsetData)this.output;
               // Uses the upper 32 bits of each packed size; e.g. 1080 and 400 give -(1080 - 400)
               // = -680.
               int offset = -((int)(offsets.viewportSizePx >> 32) - (int)(offsets.videoViewSizePx >> 32));
               target = new Integer(offset);
            } else if (current == range.b) {
               target = new Integer(0);
            } else {
               target = null;
            }

            if (target != null) {
               DownloadTrack jobRef = (DownloadTrack)this.slot;
               CoroutineScope scope = (CoroutineScope)this.context;
               MutableChannel channel = (MutableChannel)this.feed;
               int targetValue = target.intValue();
               // The earlier job is cancelled before the new one is stored, so the slot always
               // refers to the most recently launched job.
               Job2 previousJob = (Job2)jobRef.ref;
               if (previousJob != null) {
                  previousJob.cancel(null);
               }

               jobRef.ref = CoroutineLauncher.launch(scope, null, null, new DelayCoroutine(channel, null), 3);
               // 75 ms tween with no delay; if the call suspends, the suspended marker goes
               // straight back to the caller.
               result = Animatable.animateTo(state.offset, new Integer(targetValue), AnimatableKt.tween(75, 0, null, 6), null, continuation, 12);
               if (result == SuspendState.COROUTINE_SUSPENDED) {
                  return result;
               }
            }
         }

         result = Unit.INSTANCE;
         return result;
      }
      default: {
         int current = ((Number)value).intValue();
         State limit = (MutableState)this.context;
         MutableState flag = (MutableState)this.slot;
         BanRequest last = (BanRequest)this.receiver;
         // Below the last value sets the flag false; above the limit sets it true; any other value
         // leaves the flag as it was.
         if (current < last.value) {
            flag.setValue(Boolean.FALSE);
         } else if (current > ((Number)limit.getValue()).intValue()) {
            flag.setValue(Boolean.TRUE);
         }

         // Example: current 150, feed 20, limit 50 gives 150 - 20 - 50 = 80; current 40 gives -30,
         // which is clamped to 0.
         int delta = current - ((Number)((MutableState)this.feed).getValue()).intValue() - ((Number)limit.getValue()).intValue();
         int clamped = delta < 0 ? 0 : delta;
         ((EventChannel)this.output).trySend(new Integer(clamped));
         // Stored after the comparisons, so the next emission is compared with this value.
         last.value = current;
         return Unit.INSTANCE;
      }
      }
   }
}
