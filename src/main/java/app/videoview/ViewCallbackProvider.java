/*
 * Zero-argument callback over one VideoViewState whose behaviour depends on the switching value.
 * Modes 0 and 2 read one of two state values, mode 1 reports a PREVIEW_CLICK start request through
 * the view's callback, and modes 3 and 4 build a new binder or callbacks object on each call. Any
 * other value returns the view's string form.
 */
package app.videoview;

import kotlin.Unit;
import to.telnetor.android.ui.videoview.StartRequest;
import kotlin.jvm.functions.Function0;

public final class ViewCallbackProvider implements Function0 {
   public final int switching;
   public final VideoViewState this$0;

   public ViewCallbackProvider(VideoViewState view, int switching) {
      this.switching = switching;
      this.this$0 = view;
   }

   @Override
   public final Object invoke() {
      switch(this.switching) {
      case 0:
         return (Unit)this.this$0.firstUnitState.getValue();
      case 1:
         StartRequest trigger = StartRequest.PREVIEW_CLICK;
         VideoViewState view = this.this$0;
         // The view passes itself as the first argument.
         view.getStartRequestCallback().invoke(view, trigger);
         return Unit.INSTANCE;
      case 2:
         return (Unit)this.this$0.secondUnitState.getValue();
      case 3:
         return new PlayerViewBinder2(this.this$0);
      case 4:
         return new PlayerViewCallbacks(this.this$0);
      default:
         return String.valueOf(this.this$0);
      }
   }
}
