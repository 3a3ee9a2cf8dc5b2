/*
 * Stores two object slots, a boolean and a flags int, and when invoked with a composer picks one
 * of seven calls by caseId, casting first and second to that case's types. Cases 0 to 5 are
 * numbered, and any other caseId runs RadioItemRow. The general constructor takes caseId
 * explicitly, while the other two hard-code caseIds 3 and 2 and place their arguments in the
 * matching slots. Most cases pass updateChangedFlags(changed | 1); case 3 does not.
 */
package app.videoview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.feed.FeedFilter;
import app.ui6.RadioItem;
import app.file.UiComponentsKt;
import app.profile.compose.LevelViewState;
import to.telnetor.android.data.db.entities.DownloadState;

public final class MultiComposeLambda implements Function2 {

    /**
     * Read by position in invoke; its runtime type must fit the case chosen by caseId, or invoke
     * throws ClassCastException.
     */
    public final Object first;
    public final boolean flag;
    public final Object second;

    public final int caseId;
    /**
     * Usually the target's flags, but case 3 forwards it as an ordinary int argument instead.
     */
    public final int changed;

    /**
     * Argument order differs from field order: changed comes first, then caseId. For example new
     * MultiComposeLambda(0, 1, filter, onSelect, true) runs case 1 with the FeedFilter, true and
     * onSelect.
     */
    public MultiComposeLambda(int changed, int caseId, Object first, Object second, boolean flag) {
        this.caseId = caseId;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.changed = changed;
    }

    /**
     * Hard-codes caseId 3; changed here holds a plain value that case 3 passes to i0.y5_2.d just
     * before the flag.
     */
    public MultiComposeLambda(androidx.compose.ui.Modifier first, i0.l_2 second, int changed, boolean flag, int i) {
        this.caseId = 3;
        this.first = first;
        this.second = second;
        this.changed = changed;
        this.flag = flag;
    }

    /**
     * Hard-codes caseId 2; flag, first and second are forwarded in that order, with the flag
     * leading.
     */
    public MultiComposeLambda(boolean flag, t1.j_2 first, d0.b0_2 second, int changed) {
        this.caseId = 2;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object arg2) {
        int arg_3;
        switch (caseId) {
            // The boolean goes between the view state and the MutableState, so runAutoStart
            // receives (state, flag, holder).
            case 0:
                VideoViewState viewModel = (VideoViewState) this.first;
                boolean ready = this.flag;
                androidx.compose.runtime.MutableState lastSeek = (androidx.compose.runtime.MutableState) this.second;
                androidx.compose.runtime.Composer composer5 = (androidx.compose.runtime.Composer) composer;
                ((Integer) arg2).intValue();
                arg_3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                VideoViewKt.runAutoStart(viewModel, ready, lastSeek, composer5, arg_3);
                return Unit.INSTANCE;
            case 1:
                FeedFilter feedFilter = (FeedFilter) this.first;
                boolean z2 = this.flag;
                Function0 selected = (Function0) this.second;
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) composer;
                ((Integer) arg2).getClass();
                arg_3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                P0.c_2.o(feedFilter, z2, selected, composer4, arg_3);
                return Unit.INSTANCE;
            // The boolean goes first here, ahead of both stored objects, unlike every other case.
            case 2:
                boolean z3 = this.flag;
                t1.j_2 textFieldState = (t1.j_2) this.first;
                d0.b0_2 value = (d0.b0_2) this.second;
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) composer;
                ((Integer) arg2).getClass();
                arg_3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                V5.u_2.q(z3, textFieldState, value, composer3, arg_3);
                return Unit.INSTANCE;
            // Flags are updateChangedFlags(1) whatever changed holds, and changed itself is the
            // third argument; for example changed 8 and flag true give d(modifier, shape, 8, true,
            // composer, updateChangedFlags(1)).
            case 3:
                androidx.compose.ui.Modifier modifier31 = (androidx.compose.ui.Modifier) this.first;
                i0.l_2 shape = (i0.l_2) this.second;
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
                ((Integer) arg2).getClass();
                arg_3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                i0.y5_2.d(modifier31, shape, changed, flag, composer2, arg_3);
                return Unit.INSTANCE;
            // Order is state, flag, then the second slot, as in cases 0, 1, 5 and the default.
            case 4:
                LevelViewState gifState = (LevelViewState) this.first;
                boolean resultCode = this.flag;
                xa.l_2 canFreeze = (xa.l_2) this.second;
                androidx.compose.runtime.Composer composer1 = (androidx.compose.runtime.Composer) composer;
                ((Integer) arg2).getClass();
                arg_3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                Fa.H_2.o(gifState, resultCode, canFreeze, composer1, arg_3);
                return Unit.INSTANCE;
            // DownloadState, the flag and a Function1 go to P6.e_2.r; a null first slot is
            // forwarded, because the cast does not reject null.
            case 5:
                DownloadState downloadState = (DownloadState) this.first;
                boolean arg0 = this.flag;
                Function1 arg1 = (Function1) this.second;
                androidx.compose.runtime.Composer composer0 = (androidx.compose.runtime.Composer) composer;
                ((Integer) arg2).intValue();
                arg_3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                P6.e_2.r(downloadState, arg0, arg1, composer0, arg_3);
                return Unit.INSTANCE;
            // Reached for caseId 6 and any value outside 0 to 5.
            default:
                RadioItem itemData = (RadioItem) this.first;
                boolean selected2 = this.flag;
                Function1 onCheckedChange = (Function1) this.second;
                androidx.compose.runtime.Composer composer6 = (androidx.compose.runtime.Composer) composer;
                ((Integer) arg2).getClass();
                arg_3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                UiComponentsKt.RadioItemRow(itemData, selected2, onCheckedChange, composer6, arg_3);
                return Unit.INSTANCE;
        }
    }

}
