/*
 * Function object that renders one of several state composables from a single boolean, chosen by
 * kind when invoked with a Composer and an int. The targets include empty-state labels and icons,
 * progress and loading indicators, toggle content and an item background. Each branch computes its
 * own changed flags with updateChangedFlags and checks only the passed int's type. It then calls
 * the selected composable and returns Unit.
 */
package app.compose2;

import app.common.CommonUtils;

import app.ui.helpers.AppHelpers;

import app.network.call.BuildersKt;

import app.parcel.AppUiHelpers;

import app.report.ui.ReportComponents;

import app.ui.compose2.AppUtils;

import com.bumptech.glide.c_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
public final class ToggleStateLambda implements Function2 {
    public final int kind;
    public final boolean enabled;

    /**
     * The first constructor argument is not stored; enabled is the only value forwarded to the
     * rendered composable.
     */
    public ToggleStateLambda(int i, boolean enabled, int kind) {
        this.kind = kind;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();

        // Several kinds share a target: 1 and 3 call EmptyStateLabel, 4 and 5 call ShowEmptyState,
        // 6 and 7 call EmptyStateIcon, and 8 and 9 call ToggleContent. Kind 0 calls c_2.g, 2 calls
        // ProgressIndicatorIf, 10 calls LoadingIndicator and 11 calls renderProgress. Any other
        // value, including negatives and numbers above 11, falls to ItemBackground.
        switch (kind) {
            case 0: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                c_2.g(enabled, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                AppHelpers.EmptyStateLabel(enabled, composer, flags);
                return Unit.INSTANCE;
            }
            case 2: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                AppHelpers.ProgressIndicatorIf(enabled, composer, flags);
                return Unit.INSTANCE;
            }
            case 3: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                AppHelpers.EmptyStateLabel(enabled, composer, flags);
                return Unit.INSTANCE;
            }
            case 4: {
                // Kinds 4 through 9 and the default branch pass 7 to updateChangedFlags, while
                // kinds 0 to 3, 10 and 11 pass 1. Each value belongs to its branch, so it must
                // move with it when cases are edited.
                int flags = RecomposeScopeImplKt.updateChangedFlags(7);
                AppUtils.ShowEmptyState(enabled, composer, flags);
                return Unit.INSTANCE;
            }
            case 5: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(7);
                AppUtils.ShowEmptyState(enabled, composer, flags);
                return Unit.INSTANCE;
            }
            case 6: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(7);
                AppHelpers.EmptyStateIcon(enabled, composer, flags);
                return Unit.INSTANCE;
            }
            case 7: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(7);
                AppHelpers.EmptyStateIcon(enabled, composer, flags);
                return Unit.INSTANCE;
            }
            case 8: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(7);
                BuildersKt.ToggleContent(enabled, composer, flags);
                return Unit.INSTANCE;
            }
            case 9: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(7);
                BuildersKt.ToggleContent(enabled, composer, flags);
                return Unit.INSTANCE;
            }
            case 10: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                CommonUtils.LoadingIndicator(enabled, composer, flags);
                return Unit.INSTANCE;
            }
            case 11: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                AppUiHelpers.renderProgress(enabled, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(7);
                ReportComponents.ItemBackground(enabled, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
