/*
 * Stored render call for one PostUnit. When Compose invokes it with a Composer, kinds 0 and 1 draw
 * the unit through QueryFactory.renderPostUnit, and any other kind draws it through
 * CursorUtil.renderPostUnitFooter.
 */
package compose;

import Fa.CursorUtil;

import app.dispatch2.QueryFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import to.telnetor.android.data.db.entities.PostUnit;

public final class PostUnitComposable implements Function2 {
    public final int kind;
    public final PostUnit postUnit;

    /**
     * The switch has only a default arm, so every kind is stored exactly as given; the changed
     * argument is not kept.
     */
    public PostUnitComposable(PostUnit postUnit, int changed, int kind) {
        switch (kind) {
            default:
                this.kind = kind;
                this.postUnit = postUnit;
                return;
        }
    }

    /**
     * changedArg is unboxed but its value is unused. Each branch passes the constant 1 through
     * updateChangedFlags rather than a value from the caller.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updatedFlags = m0.b.updateChangedFlags(1);
                QueryFactory.renderPostUnit(this.postUnit, composer, updatedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updatedFlags2 = m0.b.updateChangedFlags(1);
                QueryFactory.renderPostUnit(this.postUnit, composer2, updatedFlags2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updatedFlags3 = m0.b.updateChangedFlags(1);
                CursorUtil.renderPostUnitFooter(this.postUnit, composer3, updatedFlags3);
                return Unit.INSTANCE;
        }
    }
}
