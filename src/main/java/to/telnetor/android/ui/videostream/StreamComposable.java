/*
 * Re-invokes one of two composables with the same six captured arguments when Compose calls it
 * with a composer. Kind 0 selects StreamControlsPanel, and every other kind selects
 * StreamControls. The changed argument of invoke is ignored, and each call rebuilds the mask from
 * 1.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import app.videostream.ui.AboutScreenKt;

public final class StreamComposable implements Function2 {
   public final int kind;
   public final Available available;
   public final StreamAboutHolder aboutHolder;
   public final VideoStreamOrientationStateHolder orientationHolder;
   /**
    * The two no-argument actions and the single-argument callback are passed on by position.
    * Swapping onFirstAction and onSecondAction swaps their roles in both composables, and the
    * types will not catch it.
    */
   public final Function0 onFirstAction;
   public final Function0 onSecondAction;
   public final Function1 onCallback;

   public StreamComposable(Available available, StreamAboutHolder aboutHolder, VideoStreamOrientationStateHolder orientationHolder, Function0 onFirstAction, Function0 onSecondAction, Function1 onCallback, int changed, int kind) {
      this.kind = kind;
      this.available = available;
      this.aboutHolder = aboutHolder;
      this.orientationHolder = orientationHolder;
      this.onFirstAction = onFirstAction;
      this.onSecondAction = onSecondAction;
      this.onCallback = onCallback;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch(this.kind) {
      case 0: {
         int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
         AboutScreenKt.StreamControlsPanel(this.available, this.aboutHolder, this.orientationHolder, this.onFirstAction, this.onSecondAction, this.onCallback, (Composer)composer, updatedFlags);
         return Unit.INSTANCE;
      }
      default: {
         int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
         AboutScreenKt.StreamControls(this.available, this.aboutHolder, this.orientationHolder, this.onFirstAction, this.onSecondAction, this.onCallback, (Composer)composer, updatedFlags);
         return Unit.INSTANCE;
      }
      }
   }
}
