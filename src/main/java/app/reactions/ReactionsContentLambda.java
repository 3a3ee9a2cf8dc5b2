/*
 * Holds a ReactionsBarState, two composable functions, a u0.b style and two changed values, and
 * replays them into ReactionsLayout.ReactionsWithCount$__modifier with a given Composer. Both
 * branches of invoke make the same call, so the selector does not change the result. The first
 * changed value is passed with bit 0 set, through m0.b.D. The second is passed as stored.
 */
package app.reactions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import m0.Composer;

public final class ReactionsContentLambda implements Function2 {
    public final int $r8$classId;
    public final ReactionsBarState $viewModel;
    public final Function2 $content;
    public final u0.b $style;
    public final Function2 $trailing;
    public final int $$changed;
    public final int $$changed1;

    public ReactionsContentLambda(ReactionsBarState viewModel, Function2 content, u0.b style, Function2 trailing, int $changed, int $changed1, int each) {
        // Any value is accepted; 0 and every other value lead to the same call.
        this.$r8$classId = each;
        this.$viewModel = viewModel;
        this.$content = content;
        this.$style = style;
        this.$trailing = trailing;
        this.$$changed = $changed;
        this.$$changed1 = $changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch ($r8$classId) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                ReactionsLayout.ReactionsWithCount$__modifier($viewModel, $content, $style, $trailing, composer, m0.b.D($$changed | 1), $$changed1);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                ReactionsLayout.ReactionsWithCount$__modifier($viewModel, $content, $style, $trailing, composer, m0.b.D($$changed | 1), $$changed1);
                return Unit.INSTANCE;
            }
        }
    }
}
