/*
 * Re-invokes OrientationAwareScreen with the captured orientation holder when Compose calls it
 * with a composer.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import app.videostream.ui.AboutScreenKt;

public final class StreamFooter implements Function2 {
   public final int kind;
   public final VideoStreamOrientationStateHolder holder;

   public StreamFooter(VideoStreamOrientationStateHolder holder, int changed, int kind) {
      this.kind = kind;
      this.holder = holder;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      int kind = this.kind;
      Composer currentComposer = (Composer)composer;
      // Both branches make the same call with a mask seeded from 1, so kind does not change the
      // output and any value is accepted.
      switch(kind) {
      case 0: {
         int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
         AboutScreenKt.OrientationAwareScreen(this.holder, currentComposer, updatedFlags);
         return Unit.INSTANCE;
      }
      default: {
         int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
         AboutScreenKt.OrientationAwareScreen(this.holder, currentComposer, updatedFlags);
         return Unit.INSTANCE;
      }
      }
   }
}
