/*
 * Composable callback that re-runs AppServices.ScrollablePanel with the arguments captured at
 * construction, so the panel can be drawn again from a new composer without its caller. The
 * constructor takes its parameters in the same order as ScrollablePanel's arguments. Both switch
 * branches do the same work, so caseIndex does not change the result.
 */
package app.lambda;

import app.composition.AnimationSpec;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.services.AppServices;
import androidx.compose.foundation.layout.PaddingValues;
import app.ui.layout.ScrollState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ComposableWrapper implements kotlin.jvm.functions.Function2 {
   public final ScrollState colors;
   public final AnimationSpec content;
   /**
    * Passed through unchanged as the last ScrollablePanel argument.
    */
   public final int defaultBits;
   public final boolean enabled;
   /**
    * Change bits from the first call; invoke sets bit 0 before passing them on.
    */
   public final int changed;
   public final Modifier modifier;
   public final Function0 onClick;
   public final PaddingValues shape;
   public final SecondEvent state;
   public final int caseIndex;

   public ComposableWrapper(SecondEvent state, Modifier modifier, ScrollState colors, PaddingValues shape, boolean enabled, Function0 onClick, AnimationSpec content, int changed, int defaultBits, int caseIndex) {
      this.caseIndex = caseIndex;
      this.state = state;
      this.modifier = modifier;
      this.colors = colors;
      this.shape = shape;
      this.enabled = enabled;
      this.onClick = onClick;
      this.content = content;
      this.changed = changed;
      this.defaultBits = defaultBits;
   }

   public final Object invoke(Object composer, Object $changed) {
      switch(this.caseIndex) {
      case 0: {
         Composer current = (Composer)composer;
         ((Number)$changed).intValue();
         // OR with 1 sets the lowest bit, so changed 4 becomes 5 before updateChangedFlags adjusts
         // the bits for the new call.
         int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
         AppServices.ScrollablePanel(this.state, this.modifier, this.colors, this.shape, this.enabled, this.onClick, this.content, current, flags, this.defaultBits);
         return Unit.INSTANCE;
      }
      default: {
         Composer current = (Composer)composer;
         ((Number)$changed).intValue();
         int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
         AppServices.ScrollablePanel(this.state, this.modifier, this.colors, this.shape, this.enabled, this.onClick, this.content, current, flags, this.defaultBits);
         return Unit.INSTANCE;
      }
      }
   }
}
