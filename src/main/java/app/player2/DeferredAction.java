/*
 * Bundles up to three captured objects and a flag into one no-argument callback, and kind picks
 * which of several unrelated jobs invoke runs. Depending on kind it restarts a playlist with a
 * rebased range, builds a description string, syncs a pull-to-refresh state, updates a text
 * holder, tells player listeners about a text track change, or handles a media click. Each branch
 * casts the untyped fields back to what the matching constructor stored, so first, second and
 * third must be passed in the order that kind expects.
 */
package app.player2;

import app.tracks.TextTrack;

import app.videoview.VideoContext;
import app.videoview.PipState;

import kotlinx.coroutines.CoroutineScope;
import coroutines.CoroutineLauncher;

import android.os.Build;

import app.core.NamedString;

import java.util.concurrent.CopyOnWriteArrayList;

import player.ChangeDispatcher;
import player.PlayerListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.FloatState;

import to.telnetor.android.data.db.entities.PostUnit;

import blog.BlogHolder;

import app.analytics.PostTracker;
import refresh.RefreshAnimation;
import app.ui.helpers.AppHelpers;
import app.blog.model.FileClick;
import result.ResultLauncher;

// Deferred action; kind selects which captured operation runs.
public final class DeferredAction implements Function0 {
   /**
    * Chooses the branch in invoke: the typed constructors fix it at 2 or 4, the generic ones take
    * it from the caller, and any value without its own case runs the media-click branch.
    */
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;
   public final boolean flag;

   public DeferredAction(Object first, Object second, Object third, boolean flag, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.flag = flag;
   }

   /**
    * Stores the same fields as the first constructor; only the flag's place among the parameters
    * differs.
    */
   public DeferredAction(Object first, Object second, boolean flag, Object third, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.flag = flag;
      this.third = third;
   }

   public DeferredAction(refresh.RefreshState first, boolean flag, BlogHolder second, BlogHolder third) {
      this.kind = 2;
      this.first = first;
      this.flag = flag;
      this.second = second;
      this.third = third;
   }

   public DeferredAction(ChangeDispatcher second, ExoVideoPlayer first, TextTrack third, boolean flag) {
      this.kind = 4;
      this.second = second;
      this.first = first;
      this.third = third;
      this.flag = flag;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0: {
         ExoVideoPlayer player = (ExoVideoPlayer)this.first;
         MediaSourceQueue queue = (MediaSourceQueue)this.second;
         buffer.LogBuffer range = (buffer.LogBuffer)this.third;
         boolean startFlag = this.flag;
         // Rebases the range to start at zero, so start 5000 and end 8000 become 0 to 3000; a null
         // end stays null and the range stays open-ended.
         int rangeIndex = range.index;
         Long end;
         if (range.end == null) {
            end = null;
         } else {
            end = 0L - range.start + (Long)range.end;
         }

         player.startPlaylist2(queue, new buffer.LogBuffer(rangeIndex, 0L, end), startFlag);
         return Unit.INSTANCE;
      }
      case 1: {
         VideoContext context = (VideoContext)this.first;
         String videoId = (String)this.second;
         PipState uiState = (PipState)this.third;
         boolean isPip = this.flag;
         // Only formats the captured values into a description and changes nothing.
         return "context=" + context + ", videoId=" + videoId + ", isPip=" + isPip + ", uiState=" + uiState;
      }
      case 2: {
         refresh.RefreshState state = (refresh.RefreshState)this.first;
         BlogHolder threshold = (BlogHolder)this.second;
         BlogHolder offset = (BlogHolder)this.third;
         // The old refreshing value is read before anything is written, so a change of state is
         // seen once and starts one animation, toward the current offset when refreshing begins or
         // toward 0 when it stops.
         boolean wasRefreshing = state.isRefreshing();
         CoroutineScope scope = state.scope;
         FloatState offsetState = state.offset;
         boolean refreshing = this.flag;
         if (wasRefreshing != refreshing) {
            state.refreshingState.setValue(refreshing);
            state.pullDistance.setFloat(0.0F);
            float targetOffset = refreshing ? offsetState.getFloat() : 0.0F;
            CoroutineLauncher.launch(scope, null, null, new RefreshAnimation(state, targetOffset, null), 3);
         }

         // The threshold is always copied. An offset change is stored every time but animated only
         // while refreshing, so an idle indicator just takes the new value.
         state.threshold.setFloat(threshold.value);
         float newOffset = offset.value;
         if (offsetState.getFloat() != newOffset) {
            offsetState.setFloat(newOffset);
            if (state.isRefreshing()) {
               CoroutineLauncher.launch(scope, null, null, new RefreshAnimation(state, newOffset, null), 3);
            }
         }

         return Unit.INSTANCE;
      }
      case 3: {
         MutableState holder = (MutableState)this.first;
         String text = (String)this.second;
         Function1 callback = (Function1)this.third;
         // Wraps the text before storing it, then calls the callback with the inverse of flag.
         holder.setValue(new NamedString(text));
         callback.invoke(!this.flag);
         return Unit.INSTANCE;
      }
      case 4: {
         ChangeDispatcher dispatcher = (ChangeDispatcher)this.second;
         ExoVideoPlayer player = (ExoVideoPlayer)this.first;
         TextTrack track = (TextTrack)this.third;
         boolean loaded = this.flag;
         // The listeners are held in a copy-on-write list, so a listener may add or remove
         // listeners during this loop without breaking the iteration.
         for (PlayerListener listener : (CopyOnWriteArrayList<PlayerListener>)dispatcher.listeners) {
            listener.onTextTrackChanged(player, track, loaded);
         }

         return Unit.INSTANCE;
      }
      default: {
         PostTracker tracker = (PostTracker)this.first;
         PostUnit post = (PostUnit)this.second;
         launcher.LauncherHolder holder = (launcher.LauncherHolder)this.third;
         // The click is logged first in every case. On API 30 and above a FileClick is sent to the
         // channel. Below that, the holder's result launcher is started with its input, and a
         // missing launcher throws IllegalStateException after the click has already been logged.
         tracker.logMediaClick(post.getType());
         if (Build.VERSION.SDK_INT >= 30) {
            AppHelpers.getSubscriptionStatus().send(new FileClick(post, this.flag));
         } else {
            ResultLauncher resultLauncher = holder.launcher;
            Unit launched;
            if (resultLauncher != null) {
               resultLauncher.launch(holder.input);
               launched = Unit.INSTANCE;
            } else {
               launched = null;
            }

            if (launched == null) {
               throw new IllegalStateException("ActivityResultLauncher cannot be null");
            }
         }

         return Unit.INSTANCE;
      }
      }
   }
}
