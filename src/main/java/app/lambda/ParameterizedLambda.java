/*
 * Composable callback, like ParameterizedAction but with three cases, that re-runs Panel,
 * MediaUnitItem or IconTitleBar with captured arguments. modifier and callback keep fixed types
 * across cases, while target, data and extra are Object slots that each constructor fills and
 * invoke casts back by caseIndex 0, 1 or 2. Each constructor lists its parameters in the target
 * call's argument order, and every branch sets bit 0 of changed before updateChangedFlags, as in
 * the other wrappers.
 */
package app.lambda;

import app.attachment.UploadFileState;
import app.composition.AnimationSpec;
import app.functions.SuspendFunction3;
import androidx.compose.ui.Modifier;
import app.painting.Painter;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.services.AppServices;
import app.ui.compose2.UiHelpers;
import androidx.compose.foundation.layout.PaddingValues;
import app.ui4.ScreenComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import to.telnetor.android.data.db.entities.PostUnit;

public final class ParameterizedLambda implements kotlin.jvm.functions.Function2 {
   /**
    * target, data and extra change meaning by case: in case 1 extra is a second Function0, in case
    * 2 a SuspendFunction3.
    */
   public final Object target;
   public final Modifier modifier;
   public final Object data;
   public final Function0 callback;
   public final Object extra;
   public final int changed;
   public final int defaultBits;
   /**
    * 0 to 2, set only by the constructors; any other value would reach the IconTitleBar branch.
    */
   public final int caseIndex;

   /**
    * Case 0 takes no boolean, unlike ParameterizedAction's Panel case.
    */
   public ParameterizedLambda(SecondEvent target, Modifier modifier, PaddingValues data, Function0 callback, AnimationSpec extra, int changed, int defaultBits) {
      this.caseIndex = 0;
      this.target = target;
      this.modifier = modifier;
      this.data = data;
      this.callback = callback;
      this.extra = extra;
      this.changed = changed;
      this.defaultBits = defaultBits;
   }

   public ParameterizedLambda(UploadFileState target, PostUnit data, Function0 callback, Function0 extra, Modifier modifier, int changed, int defaultBits) {
      this.caseIndex = 1;
      this.target = target;
      this.data = data;
      this.callback = callback;
      this.extra = extra;
      this.modifier = modifier;
      this.changed = changed;
      this.defaultBits = defaultBits;
   }

   public ParameterizedLambda(Modifier modifier, Painter target, String data, Function0 callback, SuspendFunction3 extra, int changed, int defaultBits) {
      this.caseIndex = 2;
      this.modifier = modifier;
      this.target = target;
      this.data = data;
      this.callback = callback;
      this.extra = extra;
      this.changed = changed;
      this.defaultBits = defaultBits;
   }

   public Object invoke(Object composer, Object $changed) {
      switch(this.caseIndex) {
      case 0: {
         SecondEvent state = (SecondEvent)this.target;
         PaddingValues padding = (PaddingValues)this.data;
         AnimationSpec content = (AnimationSpec)this.extra;
         Composer current = (Composer)composer;
         ((Number)$changed).intValue();
         int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
         // The boolean argument is fixed to true here rather than taken from a captured flag.
         AppServices.Panel(state, this.modifier, padding, true, this.callback, content, current, flags, this.defaultBits);
         return Unit.INSTANCE;
      }
      case 1: {
         UploadFileState fileState = (UploadFileState)this.target;
         PostUnit unit = (PostUnit)this.data;
         Function0 pay = (Function0)this.extra;
         Composer current = (Composer)composer;
         ((Number)$changed).intValue();
         int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
         // callback goes before extra, so the constructor order of the two Function0 values
         // decides which position each fills.
         UiHelpers.MediaUnitItem(fileState, unit, this.callback, pay, this.modifier, current, flags, this.defaultBits);
         return Unit.INSTANCE;
      }
      default: {
         Painter icon = (Painter)this.target;
         String title = (String)this.data;
         SuspendFunction3 actionIcon = (SuspendFunction3)this.extra;
         Composer current = (Composer)composer;
         ((Number)$changed).intValue();
         int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
         // modifier comes first here, while the other two calls pass it after the state or
         // callbacks.
         ScreenComponentsKt.IconTitleBar(this.modifier, icon, title, this.callback, actionIcon, current, flags, this.defaultBits);
         return Unit.INSTANCE;
      }
      }
   }
}
