/*
 * Stored call that renders a string with a Modifier through one of four composables chosen by
 * kind: QueryFactory.renderText, ContentComposables.contentText, PostCoverViews.Caption, or
 * PostUnitComposables.PostUnitLabel for kind 3 and any other kind.
 */
package compose;

import app.dispatch2.QueryFactory;
import app.post.cover.PostCoverViews;
import app.ui.content.ContentComposables;
import app.ui.content.ContentDefaults;
import uicommon.PostUnitComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
public final class TextComposable implements Function2 {
  public final int kind;
  public final String text;
  public final Modifier style;

  /**
   * The three-argument form always uses kind 1; both constructors drop the changed value.
   */
  public TextComposable(String text, Modifier style, int changed) {
    this.kind = 1;
    androidx.compose.runtime.internal.ComposableLambda contentStyle = ContentDefaults.defaultStyle;
    this.text = text;
    this.style = style;
  }

  public TextComposable(String text, Modifier style, int changed, int kind) {
    this.kind = kind;
    this.text = text;
    this.style = style;
  }

  /**
   * changedArg is never read or cast. Each branch passes a fixed value to updateChangedFlags: 433
   * for kind 1 and 49 for all the others.
   */
  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    int kind = this.kind;
    Modifier style = this.style;
    String str = this.text;
    switch (kind) {
      case 0:
        QueryFactory.renderText(str, style, (Composer) composerArg, m0.b.updateChangedFlags(49));
        break;
      case 1:
        androidx.compose.runtime.internal.ComposableLambda contentStyle = ContentDefaults.defaultStyle;
        ContentComposables.contentText(str, style, (Composer) composerArg, m0.b.updateChangedFlags(433));
        break;
      case 2:
        PostCoverViews.Caption(str, style, (Composer) composerArg, m0.b.updateChangedFlags(49));
        break;
      case 3:
        PostUnitComposables.PostUnitLabel(str, style, (Composer) composerArg, m0.b.updateChangedFlags(49));
        break;
      default:
        PostUnitComposables.PostUnitLabel(str, style, (Composer) composerArg, m0.b.updateChangedFlags(49));
        break;
    }

    return Unit.INSTANCE;
  }
}
