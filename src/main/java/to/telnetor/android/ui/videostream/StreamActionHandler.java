/*
 * Re-invokes one of five composables with the two captured objects when Compose calls it with a
 * composer. Kind decides which composable runs and how first and second are cast.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import app.videostream.ui.AboutScreenKt;
import to.telnetor.android.data.db.entities.PostUnit;
import androidx.compose.ui.Modifier;

public final class StreamActionHandler implements Function2 {
   public final int kind;
   public final Object first;
   public final Object second;

   public StreamActionHandler(Object first, Object second, int changed, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Kinds 0 to 3 select PostUnitContent, StyledText, VideoStreamTabBar and VideoStreamOverlay.
      // Any other kind, negatives included, selects VideoStreamContent. first and second must
      // match the chosen pairing or the casts throw ClassCastException.
      switch(this.kind) {
      case 0: {
         Message statement = (Message)this.first;
         PostUnit postUnit = (PostUnit)this.second;
         // The mask is seeded from the constant 1 on every call, because this object keeps no
         // captured mask.
         VideoStreamScreenKt.PostUnitContent(statement, postUnit, (Composer)composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
         return Unit.INSTANCE;
      }
      case 1: {
         String text = (String)this.first;
         Modifier modifier = (Modifier)this.second;
         AboutScreenKt.StyledText(text, modifier, (Composer)composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
         return Unit.INSTANCE;
      }
      case 2: {
         RequiredSubscriptionLevel level = (RequiredSubscriptionLevel)this.first;
         Function1 callback = (Function1)this.second;
         AboutScreenKt.VideoStreamTabBar(level, callback, (Composer)composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
         return Unit.INSTANCE;
      }
      case 3: {
         Absent absent = (Absent)this.first;
         Function1 callback = (Function1)this.second;
         AboutScreenKt.VideoStreamOverlay(absent, callback, (Composer)composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
         return Unit.INSTANCE;
      }
      default: {
         VideoStreamOrientationStateHolder holder = (VideoStreamOrientationStateHolder)this.first;
         Available available = (Available)this.second;
         // Only the default branch seeds the mask with 7 instead of 1.
         AboutScreenKt.VideoStreamContent(holder, available, (Composer)composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(7));
         return Unit.INSTANCE;
      }
      }
   }
}
