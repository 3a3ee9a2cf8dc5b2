/*
 * Stateless composable body, shared through a single static instance, that draws an icon title
 * bar. The bar's modifier uses a remembered draw block and its title comes from a string resource.
 * When recomposed with unchanged input while the composer is skipping, it jumps straight to the
 * group end.
 */
package app.compose2;

import androidx.compose.ui.draw.a_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import runtime.ComposerConstants;
import androidx.compose.runtime.ComposerImpl;
import textfield.SwitchLambda;

import app.ui4.ScreenComponentsKt;

import resources.StringResources;

import modifiers.Modifier2;

public final class ScreenLambda implements Function2 {
  public static final ScreenLambda instance = new ScreenLambda();

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    // Low two bits equal to 2 mean no parameter changed. Only when that holds and the composer is
    // also skipping is the whole body skipped.
    if ((((Number) obj2).intValue() & 3) == 2
        && ((ComposerImpl) composer).getSkipping()) {
      ((ComposerImpl) composer).skipToGroupEnd();
    } else {
      ComposerImpl composerImpl = (ComposerImpl) composer;
      composerImpl.startReplaceGroup(1849434622);
      // remembered block, created once per composition
      Object remembered = composerImpl.rememberedValue();
      // The EMPTY marker means the slot has never been written, so the SwitchLambda is built and
      // stored only on the first pass.
      if (remembered == ComposerConstants.EMPTY) {
        remembered = new SwitchLambda(11);
        composerImpl.updateRememberedValue(remembered);
      }
      Function1 drawBlock = (Function1) remembered;
      // Closes the replace group opened above. Start and end must stay paired, or the composer's
      // group structure is corrupted.
      composerImpl.end(false);
      ScreenComponentsKt.IconTitleBar(
          a_2.a(
              Modifier2.companion,
              drawBlock),
          null,
          StringResources.stringResource(
              composerImpl,
              2131952928), // string resource id of the title
          null,
          null,
          composerImpl,
          0,
          26);
    }
    return Unit.INSTANCE;
  }
}
