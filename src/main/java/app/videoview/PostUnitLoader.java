/*
 * Coroutine body that finds the post unit for the view model's current post and wraps it in a
 * result object. It reads the post by postId from the database, follows that post's videoId to a
 * PostUnit through the view model, and returns NoPost when any step yields nothing, or CommonPost
 * otherwise. It does not suspend; the whole lookup runs within a single invokeSuspend call.
 */
package app.videoview;

import kotlin.coroutines.Continuation;
import app.coroutine2.SuspendState;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import app.video.AuthorSnapshot;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.data.db.entities.PostUnit;
import to.telnetor.android.ui.videoview.VkVideoViewModel;

public final class PostUnitLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   public final VkVideoViewModel this$0;

   public PostUnitLoader(VkVideoViewModel model, Continuation continuation) {
      super(2, continuation);
      this.this$0 = model;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return (new PostUnitLoader(this.this$0, continuation));
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((PostUnitLoader)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      VkVideoViewModel model = this.this$0;
      // Requires vkVideoContext to be a BlogContext; any other context type makes this cast throw
      // ClassCastException.
      AuthorSnapshot snapshot = model.database.postDao().findByPostId(((BlogContext)model.vkVideoContext).postId);
      String videoId;
      PostUnit unit;
      // Three empty outcomes collapse into one: no snapshot, a post without a videoId, or no unit
      // found for that id all leave unit null.
      if (snapshot != null && (videoId = snapshot.post.videoId) != null) {
         unit = VkVideoViewModel.findPostByVideoId(model, videoId);
      } else {
         unit = null;
      }

      if (unit == null) {
         return NoPost.INSTANCE;
      }

      return new CommonPost(unit);
   }
}
