/*
 * Bundles the arguments for one of two composable calls into a function of a Composer and a
 * changed value that is not used. The constructor chosen fixes the branch. The ReactionsBarState
 * form sets selector 0 and calls ReactionsLayout.ReactionsRow. The Function0 form sets 1 and calls
 * X3.g_2.i with that function. Both pass the two stored ints and the stored changed flags ORed
 * with 1 through m0.b.D.
 */
package app.reactions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import m0.Composer;

public final class ReactionsBlockLambda implements Function2 {
    public final int $r8$classId;
    public final int $modifier;
    public final int $each;
    /**
     * Holds either a ReactionsBarState or a Function0, and the selector decides which cast invoke
     * applies.
     */
    public final Object $viewModel;
    public final int $$changed;

    public ReactionsBlockLambda(int modifier, int each, Function0 viewModel, int $changed) {
        this.$r8$classId = 1;
        this.$modifier = modifier;
        this.$each = each;
        this.$viewModel = viewModel;
        this.$$changed = $changed;
    }

    public ReactionsBlockLambda(ReactionsBarState viewModel, int modifier, int each, int $changed) {
        this.$r8$classId = 0;
        this.$viewModel = viewModel;
        this.$modifier = modifier;
        this.$each = each;
        this.$$changed = $changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Any selector other than 0 takes the Function0 branch.
        switch ($r8$classId) {
            case 0: {
                ReactionsBarState viewModel = (ReactionsBarState) this.$viewModel;
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // Example: a stored changed value of 6 goes into m0.b.D as 6 | 1, which is 7.
                ReactionsLayout.ReactionsRow(viewModel, $modifier, $each, composer, m0.b.D($$changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                Function0 action = (Function0) this.$viewModel;
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                X3.g_2.i($modifier, $each, action, composer, m0.b.D($$changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
