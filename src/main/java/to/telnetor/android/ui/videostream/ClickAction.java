/*
 * Adapts one Function1 callback into a no-argument click handler: invoke sends a fixed action
 * object to the callback, chosen by the kind given at construction, and then returns Unit.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickAction implements Function0 {
   public final int kind;
   public final Function1 callback;

   public ClickAction(Function1 callback, int kind) {
      this.kind = kind;
      this.callback = callback;
   }

   // kind selects which action is passed to the callback
   @Override
   public final Object invoke() {
      // Kinds 3, 5, 6 and 7 all send ReplyAction. Kind 8 and every other value, negatives
      // included, reach ReportAction, so an out-of-range kind never throws here.
      switch(this.kind) {
      case 0:
         this.callback.invoke(ToggleAction.INSTANCE);
         return Unit.INSTANCE;
      case 1:
         // The other kinds send shared singletons, but kind 1 builds a new ChatInputState on each
         // click.
         ChatInputState state = new ChatInputState(false, true);
         this.callback.invoke(state);
         return Unit.INSTANCE;
      case 2:
         this.callback.invoke(BlockAction.INSTANCE);
         return Unit.INSTANCE;
      case 3:
         this.callback.invoke(ReplyAction.INSTANCE);
         return Unit.INSTANCE;
      case 4:
         this.callback.invoke(ShareAction.INSTANCE);
         return Unit.INSTANCE;
      case 5:
         this.callback.invoke(ReplyAction.INSTANCE);
         return Unit.INSTANCE;
      case 6:
         this.callback.invoke(ReplyAction.INSTANCE);
         return Unit.INSTANCE;
      case 7:
         this.callback.invoke(ReplyAction.INSTANCE);
         return Unit.INSTANCE;
      case 8:
         this.callback.invoke(ReportAction.INSTANCE);
         return Unit.INSTANCE;
      default:
         this.callback.invoke(ReportAction.INSTANCE);
         return Unit.INSTANCE;
      }
   }
}
