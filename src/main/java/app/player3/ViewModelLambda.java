/*
 * Re-invokes one of two composables with the captured AudioPlayerViewModel and the Composer from
 * the first argument. classId 0 calls DBUtil.AudioPlayerControls and any other value calls
 * DBUtil.AudioPlayerPanel.
 */
package app.player3;

import app.worker.DBUtil;

import app.download.AudioPlayerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class ViewModelLambda implements Function2 {
    public final int classId;
    public final AudioPlayerViewModel $viewModel;

    public ViewModelLambda(AudioPlayerViewModel audioPlayerViewModel, int changed, int classId) {
        this.classId = classId;
        this.$viewModel = audioPlayerViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                ((Integer) obj2).intValue();
                // The mask here is the constant 7, with bits 0, 1 and 2 set, against 1 in the
                // other branch. Each mask goes through updateChangedFlags before the call.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(7);
                DBUtil.AudioPlayerControls(this.$viewModel, (Composer) obj, changedFlags);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                int changedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                DBUtil.AudioPlayerPanel(this.$viewModel, (Composer) obj, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
