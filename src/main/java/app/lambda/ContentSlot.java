/*
 * Composable body that emits no content and only honors skipping.
 */
package app.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.Unit;

public final class ContentSlot implements kotlin.jvm.functions.Function2 {
   public static final ContentSlot INSTANCE = new ContentSlot();

   public final Object invoke(Object composer, Object $changed) {
      Composer presentActionBar = (Composer)composer;
      int $changes = ((Number)$changed).intValue();
      // Skipping is tried only when the low two bits equal 2: for 6, 6 & 3 is 2; for 7 it is 3 and
      // nothing is skipped.
      if (($changes & 3) == 2) {
         ComposerImpl impl = (ComposerImpl)presentActionBar;
         if (impl.getSkipping()) {
            impl.skipToGroupEnd();
         }
      }

      return Unit.INSTANCE;
   }
}
