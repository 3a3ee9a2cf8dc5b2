/*
 * Zero-argument callback that tells a FallbackPreviewController to show its fallback, passing the
 * isStarting flag captured at construction, and returns Unit.
 */
package app.videoview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BooleanInvoker implements Function0 {
   public final boolean $isStarting$inlined;
   public final FallbackPreviewController $tmp0;
   public final int flag;

   public BooleanInvoker(FallbackPreviewController controller, boolean isStarting, int flag) {
      this.flag = flag;
      this.$tmp0 = controller;
      this.$isStarting$inlined = isStarting;
   }

   @Override
   public final Object invoke() {
      // Case 0 and the default branch make the same call, so every flag value gives the same
      // result.
      switch(this.flag) {
      case 0:
         this.$tmp0.showFallback(this.$isStarting$inlined);
         return Unit.INSTANCE;
      default:
         this.$tmp0.showFallback(this.$isStarting$inlined);
         return Unit.INSTANCE;
      }
   }
}
