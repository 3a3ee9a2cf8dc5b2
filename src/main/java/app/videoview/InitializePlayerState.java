/*
 * Coroutine body that publishes a new Layout2 into the controller's currentState, built from the
 * captured video width, height, rotation, duration and position. create copies the six captured
 * values into a fresh instance bound to the given continuation, and invoke runs that instance
 * straight through invokeSuspend with Unit. The body never suspends: it checks for an earlier
 * failure, may start one job, writes the state and returns Unit.
 */
package app.videoview;

import kotlin.coroutines.Continuation;
import app.coroutine2.SuspendState;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import app.scope.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class InitializePlayerState extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AnchoredPopupPosition $controller;
   public final long $durationMs;
   public final long $positionMs;
   public final int $videoHeight;
   public final int $videoWidth;
   public final int $rotation;

   public InitializePlayerState(AnchoredPopupPosition controller, long durationMs, long positionMs, int videoWidth, int videoHeight, int rotation, Continuation continuation) {
      super(2, continuation);
      this.$controller = controller;
      this.$durationMs = durationMs;
      this.$positionMs = positionMs;
      this.$videoWidth = videoWidth;
      this.$videoHeight = videoHeight;
      this.$rotation = rotation;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      AnchoredPopupPosition controller = this.$controller;
      long durationMs = this.$durationMs;
      long positionMs = this.$positionMs;
      int videoWidth = this.$videoWidth;
      int videoHeight = this.$videoHeight;
      int rotation = this.$rotation;
      return new InitializePlayerState(controller, durationMs, positionMs, videoWidth, videoHeight, rotation, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((InitializePlayerState)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
      // Rethrows if the resumed result carries a failure, before any state is touched.
      ResultKt.throwOnFailure(result);
      AnchoredPopupPosition controller = this.$controller;
      // First layout update also starts the indicator job.
      if ((Layout2)controller.currentState.getValue() == null) {
         CoroutineLauncher.launch(controller.scope, null, null, new ShowIndicatorFullJob(controller, null), 3);
      }

      int videoWidth = this.$videoWidth;
      int videoHeight = this.$videoHeight;
      int rotation = this.$rotation;
      long durationMs = this.$durationMs;
      long positionMs = this.$positionMs;
      // Replaces the whole state value instead of changing the old one.
      Layout2 layout = new Layout2(videoWidth, videoHeight, rotation, durationMs, positionMs);
      controller.currentState.setValue(layout);
      return Unit.INSTANCE;
   }
}
