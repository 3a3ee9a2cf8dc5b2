/*
 * Holds an index, a PostUnitBlock and a change callback so that Compose can later render that
 * block through QueryFactory.renderIndexedPostUnit with a Composer.
 */
package compose;

import app.dispatch2.QueryFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import post.editor.PostUnitBlock;

public final class IndexedComposable implements Function2 {
  public final int kind;
  public final int index;
  public final PostUnitBlock state;
  public final Function1 onChange;
  public final int changed;

  /**
   * kind is the last parameter and is stored without a range check.
   */
  public IndexedComposable(int index, PostUnitBlock postUnitBlock, Function1 onChange, int changed, int kind) {
    this.kind = kind;
    this.index = index;
    this.state = postUnitBlock;
    this.onChange = onChange;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    // Both branches make the identical call, so kind does not change the output. changedArg is
    // only unboxed, and the flags always come from changed with 1 ORed in.
    switch (this.kind) {
      case 0:
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int updatedFlags = m0.b.updateChangedFlags(this.changed | 1);
        QueryFactory.renderIndexedPostUnit(this.index, this.state, this.onChange, composer, updatedFlags);
        return Unit.INSTANCE;
      default:
        Composer composer2 = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int updatedFlags2 = m0.b.updateChangedFlags(this.changed | 1);
        QueryFactory.renderIndexedPostUnit(this.index, this.state, this.onChange, composer2, updatedFlags2);
        return Unit.INSTANCE;
    }
  }
}
