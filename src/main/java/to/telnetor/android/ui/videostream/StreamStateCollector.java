/*
 * Routes each flow emission into VideoStreamViewModel, with kind fixing how a value is read and
 * applied. Kinds 0 to 3 handle, in order, a pair of stream state and consuming flag, an error,
 * chat settings and a channel string; any other kind treats the value as a PlayerState. Every
 * branch returns Unit without suspending, and anything thrown leaves emit unchanged.
 */
package to.telnetor.android.ui.videostream;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import kotlin.Pair;
import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;
import app.channel.StateFlowImpl;
import net.jalvovia.HttpException;
import app.pririnex.log.CrashReporter;
import app.pririnex.log.IndexHolder;
import kotlin.coroutines.Continuation;
import app.videoview.PlayerState;
import to.telnetor.android.domain.interactors.VideoStreamChatSettings;

public final class StreamStateCollector implements FlowCollector {
   public final int kind;
   public final VideoStreamViewModel viewModel;

   public StreamStateCollector(VideoStreamViewModel viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      try {
         int kind = this.kind;
         VideoStreamViewModel viewModel = this.viewModel;
         switch(kind) {
         case 0: {
            Pair pair = (Pair)value;
            VideoStreamState streamState = (VideoStreamState)pair.getFirst();
            boolean isConsuming = (Boolean)pair.getSecond();
            // Only an emitted Available triggers the update. The write then applies to whatever
            // stateFlow currently holds, and a current value that is not Available is written back
            // as is.
            if (streamState instanceof Available) {
               StateFlowImpl stateFlow = viewModel.stateFlow;
               Object current;
               VideoStreamState updated;
               do {
                  current = stateFlow.getValue();
                  updated = (VideoStreamState)current;
                  if (updated instanceof Available) {
                     Available available = (Available)updated;
                     // Copying only when the flag differs keeps the same instance otherwise. For
                     // example, a current isConsumingStream of true with an emitted true writes
                     // back the identical object.
                     if (available.isConsumingStream != isConsuming) {
                        updated = Available.copy$default(available, false, isConsuming, 11);
                     }
                  }
               } while(!stateFlow.compareAndSet(current, updated));
            }

            return Unit.INSTANCE;
         }
         case 1: {
            Throwable error = (Throwable)value;
            ChatUiState chatUiState = (ChatUiState)viewModel.chatState.getValue();
            // errors are not shown once the stream has ended
            if (!(chatUiState != null && chatUiState.isStreamEnded)) {
               int errorRes = 2131952972;
               try {
                  // Rethrowing the error lets the catch clauses pick the message by type.
                  // CancellationException passes through so cancellation is not shown as an error.
                  // A Throwable that is not an Exception escapes to the outer handler.
                  throw error;
               } catch (CancellationException e) {
                  throw e;
               } catch (IOException e) {
                  VideoStreamViewModel.showError(2131952413);
               } catch (HttpException e) {
                  // Status 429 gets its own message; any other HTTP status, such as 500, falls
                  // back to errorRes.
                  VideoStreamViewModel.showError(e.statusCode == 429 ? 2131952980 : errorRes);
               } catch (Exception e) {
                  // Unexpected exceptions go to the crash reporter before the generic message is
                  // shown.
                  IndexHolder holder = CrashReporter.defaultHolder;
                  CrashReporter.report(e, CrashReporter.defaultHolder);
                  VideoStreamViewModel.showError(2131952972);
               }
            }

            return Unit.INSTANCE;
         }
         case 2: {
            VideoStreamChatSettings settings = (VideoStreamChatSettings)value;
            viewModel.chatSettingsStore.store(settings);
            return Unit.INSTANCE;
         }
         case 3: {
            String channel = (String)value;
            // A null channel is ignored. For a non-null one, the chat for the current user is
            // cleared before the Push action is dispatched.
            if (channel != null) {
               viewModel.chatManager.clear(viewModel.currentUserId);
               viewModel.dispatch(new Push(channel));
            }

            return Unit.INSTANCE;
         }
         default: {
            PlayerState playerState = (PlayerState)value;
            StateFlowImpl isPlayingFlow = viewModel.isPlayingFlow;
            Boolean isPlaying = VideoStreamViewModel.mapPlayerState(playerState);
            isPlayingFlow.updateState(null, isPlaying);
            return Unit.INSTANCE;
         }
         }
      } catch (Throwable thrown) {
         // Every throwable, including CancellationException from kind 1, goes to sneakyThrow,
         // which rethrows the same object, so callers see the original type.
         throw sneakyThrow(thrown);
      }
   }

   // rethrows a checked throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
