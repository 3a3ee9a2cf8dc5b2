/*
 * Collects StreamState values and keeps a shared flow holding the channel string for the stream.
 * It writes the string with a compare-and-set retry loop, so a concurrent writer's update is not
 * overwritten.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;
import app.channel.StateFlowImpl;
import kotlin.coroutines.Continuation;
import to.telnetor.android.data.db.entities.VideoStreamEntity;

public final class StreamAccessCollector implements FlowCollector {
   public final StateFlowImpl flow;

   public StreamAccessCollector(StateFlowImpl flow) {
      this.flow = flow;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      StreamState state = (StreamState)value;
      VideoStreamEntity entity;
      // A null state, or a state whose streamEntity is null, leaves channel at the value just
      // read. For example, an emission with no entity writes the same string back.
      if (state != null) {
         entity = state.streamEntity;
      } else {
         entity = null;
      }

      StateFlowImpl flow;
      Object current;
      String channel;
      do {
         flow = this.flow;
         current = flow.getValue();
         channel = (String)current;
         // the channel is only known while the user has access to the stream
         if (entity != null) {
            channel = entity.getFlags().contains(VideoStreamEntity.StreamFlag.HAS_ACCESS) ? entity.getWsStreamChannel() : null;
         }
      } while(!flow.compareAndSet(current, channel));

      return Unit.INSTANCE;
   }
}
