/*
 * Zero-argument function over a ReactionsController, chosen by each. With 0, it reports whether
 * any ReactionItem in reactions has a count above 0. Any other value returns upstreamState's
 * current value.
 */
package app.reactions;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ReactionsItemsLambda implements Function0 {
    public final int $each;
    public final ReactionsController $viewModel;

    public ReactionsItemsLambda(ReactionsController viewModel, int each) {
        this.$each = each;
        this.$viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch ($each) {
            case 0:
                List items = (List)
                        $viewModel.reactions.getValue();
                boolean result = false;

                // An empty list returns false at once, without reaching the loop.
                if (items != null && items.isEmpty()) {
                    return false;
                }

                // Example: counts [0, 2] return true at the second item, while [0, 0] end the loop
                // and return false.
                for (Object obj : items) {
                    if (((ReactionItem) obj).count > 0) {
                        return true;
                    }
                }
                return result;

            default:
                return $viewModel.upstreamState.getValue();
        }
    }
}
