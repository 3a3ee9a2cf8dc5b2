/*
 * Replays a ReactionsLayout.ReactionsToggle call with a given Composer. It passes the stored
 * ReactionsBarState, ExternalSize, add-enabled flag and y0.s_2 modifier.
 */
package app.reactions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import m0.Composer;

public final class ReactionsPanelLambda implements Function2 {
    public final ReactionsBarState $viewModel;
    public final ExternalSize $this_run;
    public final boolean $addEnabled;
    public final y0.s_2 $modifier;
    public final int $each;
    public final int $$changed;

    public ReactionsPanelLambda(ReactionsBarState viewModel, ExternalSize size, boolean addEnabled, y0.s_2 modifier, int each, int $changed) {
        this.$viewModel = viewModel;
        this.$this_run = size;
        this.$addEnabled = addEnabled;
        this.$modifier = modifier;
        this.$each = each;
        this.$$changed = $changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Here each, not $changed, is ORed with 1 and passed through m0.b.D, and $changed goes
        // last as stored; example: each 4 gives 5.
        ReactionsLayout.ReactionsToggle($viewModel, $this_run, $addEnabled, $modifier, composer, m0.b.D($each | 1), $$changed);
        return Unit.INSTANCE;
    }
}
