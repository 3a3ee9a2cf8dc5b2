/*
 * Composable callback that re-runs one of five composables with arguments captured at
 * construction. Each constructor records a fixed caseIndex from 0 to 4 and stores its arguments in
 * the generic fields first to fifth, whose meaning changes by case. invoke casts them back to the
 * types that constructor took and forwards them with flag, defaultBits and adjusted change bits.
 * Each constructor lists its parameters in the same order as its target composable's arguments, so
 * a new case needs its own constructor, in call order, and a matching branch.
 */
package app.lambda;

import app.composition.AnimationSpec;
import app.core.ColorQuad;
import app.core.IconButton;
import app.fields.TextFieldColors;
import androidx.compose.ui.Modifier;
import app.navigation.NavController;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.services.AppServices;
import app.ui.compose2.ComposeHelpers;
import androidx.compose.foundation.layout.PaddingValues;
import app.ui6.FileUnitViewKt;
import app.ui6.FileUnitViewStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.data.db.entities.PostUnit;

import uicommon.ChatItemMessageViewState;
import uicommon.PostUnitComposables;

public final class ParameterizedAction implements kotlin.jvm.functions.Function2 {
   /**
    * Generic slots reused by every case; the paired constructor decides what each holds, for
    * example first is a SecondEvent in case 0 but a ColorQuad in case 2.
    */
   public final Object first;
   public final Object second;
   public final Object third;
   /**
    * Passed as the boolean argument of each target composable, at a position that differs by case.
    */
   public final boolean flag;
   public final Object fourth;
   public final Object fifth;
   /**
    * Change bits from the first call; invoke sets bit 0 before updateChangedFlags.
    */
   public final int changed;
   public final int defaultBits;
   /**
    * Set only by the constructors, from 0 to 4; the default branch in invoke serves 4.
    */
   public final int caseIndex;

   /**
    * Case 0, AppServices.Panel: flag is passed fourth, between the padding and onClick.
    */
   public ParameterizedAction(SecondEvent first, Modifier second, PaddingValues third, boolean flag, Function0 fourth, AnimationSpec fifth, int changed, int defaultBits) {
      this.caseIndex = 0;
      this.first = first;
      this.second = second;
      this.third = third;
      this.flag = flag;
      this.fourth = fourth;
      this.fifth = fifth;
      this.changed = changed;
      this.defaultBits = defaultBits;
   }

   /**
    * Case 1, LabeledTextField: fifth, the hint, is listed before flag and fourth because that is
    * the call's argument order.
    */
   public ParameterizedAction(String first, Function1 second, String third, String fifth, boolean flag, Function0 fourth, int changed, int defaultBits) {
      this.caseIndex = 1;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fifth = fifth;
      this.flag = flag;
      this.fourth = fourth;
      this.changed = changed;
      this.defaultBits = defaultBits;
   }

   /**
    * Case 2, IconButton.Render: fourth holds the click callback and first the ColorQuad, passed
    * first and fourth respectively.
    */
   public ParameterizedAction(Function0 fourth, Modifier second, boolean flag, ColorQuad first, TextFieldColors third, Function2 fifth, int changed, int defaultBits) {
      this.caseIndex = 2;
      this.fourth = fourth;
      this.second = second;
      this.flag = flag;
      this.first = first;
      this.third = third;
      this.fifth = fifth;
      this.changed = changed;
      this.defaultBits = defaultBits;
   }

   /**
    * Case 3, PostUnitScreen: flag goes second, right after the view state.
    */
   public ParameterizedAction(ChatItemMessageViewState first, boolean flag, NavController third, Modifier second, Function1 fourth, String fifth, int changed, int defaultBits) {
      this.caseIndex = 3;
      this.first = first;
      this.flag = flag;
      this.third = third;
      this.second = second;
      this.fourth = fourth;
      this.fifth = fifth;
      this.changed = changed;
      this.defaultBits = defaultBits;
   }

   /**
    * Case 4, FileUnitView: second holds the size as a boxed Long and fourth the PostUnit.
    */
   public ParameterizedAction(String first, Long second, PostUnit fourth, boolean flag, PaddingValues third, FileUnitViewStyle fifth, int changed, int defaultBits) {
      this.caseIndex = 4;
      this.first = first;
      this.second = second;
      this.fourth = fourth;
      this.flag = flag;
      this.third = third;
      this.fifth = fifth;
      this.changed = changed;
      this.defaultBits = defaultBits;
   }

   /**
    * Each branch casts the slots back to exactly the types its constructor accepted, so the casts
    * hold for objects built through these constructors.
    */
   public Object invoke(Object composer, Object $changed) {
      switch(this.caseIndex) {
      case 0: {
         SecondEvent state = (SecondEvent)this.first;
         Modifier modifier = (Modifier)this.second;
         PaddingValues padding = (PaddingValues)this.third;
         Function0 onClick = (Function0)this.fourth;
         AnimationSpec content = (AnimationSpec)this.fifth;
         Composer current = (Composer)composer;
         ((Number)$changed).intValue();
         // Sets bit 0, so changed 8 becomes 9, before updateChangedFlags; defaultBits passes
         // through untouched.
         int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
         AppServices.Panel(state, modifier, padding, this.flag, onClick, content, current, flags, this.defaultBits);
         return Unit.INSTANCE;
      }
      case 1: {
         String label = (String)this.first;
         Function1 onChange = (Function1)this.second;
         String text = (String)this.third;
         String hint = (String)this.fifth;
         Function0 onClick = (Function0)this.fourth;
         Composer current = (Composer)composer;
         ((Number)$changed).intValue();
         int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
         ComposeHelpers.LabeledTextField(label, onChange, text, hint, this.flag, onClick, current, flags, this.defaultBits);
         return Unit.INSTANCE;
      }
      case 2: {
         Function0 onClick = (Function0)this.fourth;
         Modifier modifier = (Modifier)this.second;
         ColorQuad colors = (ColorQuad)this.first;
         TextFieldColors fieldColors = (TextFieldColors)this.third;
         Function2 content = (Function2)this.fifth;
         Composer current = (Composer)composer;
         ((Number)$changed).intValue();
         int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
         IconButton.Render(onClick, modifier, this.flag, colors, fieldColors, content, current, flags, this.defaultBits);
         return Unit.INSTANCE;
      }
      case 3: {
         ChatItemMessageViewState viewState = (ChatItemMessageViewState)this.first;
         NavController navController = (NavController)this.third;
         Modifier modifier = (Modifier)this.second;
         Function1 onAction = (Function1)this.fourth;
         String text = (String)this.fifth;
         Composer current = (Composer)composer;
         ((Number)$changed).intValue();
         int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
         PostUnitComposables.PostUnitScreen(viewState, this.flag, navController, modifier, onAction, text, current, flags, this.defaultBits);
         return Unit.INSTANCE;
      }
      // Reached for caseIndex 4, the only other value any constructor sets.
      default: {
         String name = (String)this.first;
         Long size = (Long)this.second;
         PostUnit unit = (PostUnit)this.fourth;
         PaddingValues padding = (PaddingValues)this.third;
         FileUnitViewStyle style = (FileUnitViewStyle)this.fifth;
         Composer current = (Composer)composer;
         ((Number)$changed).intValue();
         int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
         FileUnitViewKt.FileUnitView(name, size, unit, this.flag, padding, style, current, flags, this.defaultBits);
         return Unit.INSTANCE;
      }
      }
   }
}
