/*
 * Coroutine body that starts two jobs in the receiving scope which share a Boolean state flow,
 * then returns at once without suspending. The first job gets the controller and the flow, and the
 * flow is set back to false whenever that job ends. The second gets the flow, the controller and a
 * lazily built value, and when it ends, the controller and that lazy value go to a MultiLambda.
 */
package app.videoview;

import app.background.InitTask;
import app.channel.ChannelFactory;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.Continuation;
import app.coroutine2.SuspendState;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.lang.LazyAnimator;
import kotlin.LazyKt;
import kotlin.ResultKt;
import app.scope.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VideoInitializer extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object scope;
   public final VkGlobalState $controller;

   public VideoInitializer(VkGlobalState controller, Continuation continuation) {
      super(2, continuation);
      this.$controller = controller;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      VkGlobalState controller = this.$controller;
      VideoInitializer initializer = new VideoInitializer(controller, continuation);
      // The scope is kept on the instance because invokeSuspend launches into it; invoke passes
      // the CoroutineScope in here.
      initializer.scope = value;
      return initializer;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((VideoInitializer)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      CoroutineScope scope = (CoroutineScope)this.scope;
      // Shared by both launches below; it starts false and is reset to false once the first job
      // ends.
      MutableStateFlow stateFlow = ChannelFactory.mutableStateFlow(Boolean.FALSE);
      VkGlobalState controller = this.$controller;
      CoroutineLauncher.launch(scope, null, null, new InitialStateJob(controller, stateFlow, null), 3).invokeOnCompletion(new StateCompletionHandler(stateFlow, 0));
      // Computed only on first read, and the same lazy instance goes to both the second job and
      // its completion handler.
      LazyAnimator lazy = LazyKt.lazy(new InitTask(11));
      CoroutineLauncher.launch(scope, null, null, new ApplyLayoutJob(stateFlow, controller, lazy, null), 3).invokeOnCompletion(new MultiLambda(controller, 1, lazy));
      return Unit.INSTANCE;
   }
}
