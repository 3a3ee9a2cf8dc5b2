/*
 * Zero-argument function over a ReactionsBarState, where each picks one of seven actions or
 * readings: close, clear addClicked, visibility, width, read addClicked, animation queue size, or
 * the current upstream state. Any value outside 0 to 5 returns the current state. Each call reads
 * the view model's values at that moment.
 */
package app.reactions;

import app.reactions2.ReactionsUiState;
import models.SelectedReaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReactionsStateLambda implements Function0 {
    public final int $each;
    public final ReactionsBarState $viewModel;

    public ReactionsStateLambda(ReactionsBarState viewModel, int each) {
        this.$each = each;
        this.$viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch ($each) {
            case 0:
                return this.closePanel();
            case 1:
                return this.resetAddClicked();
            case 2:
                return this.isVisible();
            case 3:
                return this.computeWidth();
            case 4:
                return this.isAddClicked();
            case 5:
                return this.queueSize();
            default:
                return this.currentState();
        }
    }

    private Unit closePanel() {
        $viewModel.close();
        return Unit.INSTANCE;
    }

    private Unit resetAddClicked() {
        $viewModel.addClicked.setValue(false);
        return Unit.INSTANCE;
    }

    private boolean isVisible() {
        boolean contains = false;
        ReactionsUiState value = (ReactionsUiState) $viewModel.upstreamReactionsState.getValue();
        // Visible only if reactions are accessible and either the add hint shows for this state or
        // the reaction list is not empty.
        if (value.isReactionsAccessible && ($viewModel.isAddHintVisible(value) || !$viewModel.getReactions().isEmpty())) {
            contains = true;
        }
        return contains;
    }

    // Total width: the add button part plus the overlapping reaction icons.
    private Object computeWidth() {
        // This value is the width unit m for every term of the sum below.
        int maxUniqueReactions = $viewModel.maxUniqueReactions;
        Boolean valueOf = (Boolean) $viewModel.addEmptyVisible.getValue();
        int adds = 0;
        if (valueOf.booleanValue()) {
            if ($viewModel.getReactions().isEmpty() && $viewModel.getSelectedReaction() == null) {
                // With no reactions and nothing selected, the add part is m alone; otherwise
                // paddingPx is added, and it is 0 when addEmptyVisible is false.
                adds = maxUniqueReactions;
            } else {
                adds = $viewModel.paddingPx + maxUniqueReactions;
            }
        }
        SelectedReaction selected = $viewModel.getSelectedReaction();
        int i = $viewModel.getReactions().size();
        boolean hasSelected = selected != null;
        // The first icon costs m and each later one two thirds of m; integer division runs on the
        // whole product, so m = 10 and two icons give 20 / 3 + 10 = 16.
        int needs = i != 0 ? ((i - 1) * maxUniqueReactions * 2) / 3 + maxUniqueReactions : 0;
        int spacing = needs;
        if (hasSelected) {
            // A selected reaction adds two thirds of m after existing icons, or a full m when the
            // list is empty.
            spacing = needs + (i != 0 ? (maxUniqueReactions * 2) / 3 : maxUniqueReactions);
        }
        // Example: m = 30, paddingPx 8, three reactions, one selected and add visible give 38 + 70
        // + 20 = 128.
        int total = adds + spacing;
        return total;
    }

    private Object queueSize() {
        // Returned boxed as an Integer.
        return $viewModel.animationQueue.size();
    }

    private Object currentState() {
        return (ReactionsUiState) $viewModel.upstreamReactionsState.getValue();
    }

    private Boolean isAddClicked() {
        Boolean ck = (Boolean) $viewModel.addClicked.getValue();
        ck.booleanValue();
        return ck;
    }
}
