/*
 * Re-invokes one of three composables with captured arguments when Compose calls it with a
 * composer. Kind picks the composable, and the two object fields are cast to that composable's
 * parameter types. The four-argument constructor always builds kind 0.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import uicommon.MediaUnitViews;
import androidx.compose.ui.Modifier;

public final class ContentRenderer implements Function2 {
   public final int kind;
   public final Object function;
   public final Object extra;
   public final int flags;
   public final int changedBits;

   public ContentRenderer(int flags, int changedBits, int kind, Object function, Object extra) {
      this.kind = kind;
      this.function = function;
      this.extra = extra;
      this.flags = flags;
      this.changedBits = changedBits;
   }

   public ContentRenderer(int flags, int changedBits, Function1 function, Modifier extra) {
      this.kind = 0;
      this.flags = flags;
      this.function = function;
      this.extra = extra;
      this.changedBits = changedBits;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // For kind 0, flags is passed as the banner's first argument and changedBits is the changed
      // mask. For the other kinds the roles swap: flags is the mask, and changedBits goes
      // unchanged as the last argument.
      switch(this.kind) {
      case 0: {
         Function1 function = (Function1)this.function;
         Modifier extra = (Modifier)this.extra;
         // ORing in 1 sets the lowest bit of the mask, which Compose reads as a forced
         // recomposition, before updateChangedFlags adjusts the saved bits.
         int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
         VideoStreamScreenKt.ChatNoticeBanner(this.flags, function, extra, (Composer)composer, updatedFlags);
         return Unit.INSTANCE;
      }
      case 1: {
         Function0 function = (Function0)this.function;
         Throwable extra = (Throwable)this.extra;
         MediaUnitViews.ErrorContent(function, extra, (Composer)composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changedBits);
         return Unit.INSTANCE;
      }
      default: {
         // Any kind other than 0 or 1 lands here, so the fields must hold these two types or the
         // casts throw ClassCastException.
         J.h0_2 function = (J.h0_2)this.function;
         Function0 extra = (Function0)this.extra;
         MediaUnitViews.ActionContent(function, extra, (Composer)composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changedBits);
         return Unit.INSTANCE;
      }
      }
   }
}
