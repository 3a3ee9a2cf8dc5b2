/*
 * Runs one action on the captured AudioPlayerViewModel, chosen by classId. 0 calls i2 and 1 calls
 * f2 on its exoPlayer, 2 returns field a of exoPlayer.C(), and any other value calls onPlayClick.
 */
package app.player3;

import app.download.AudioPlayerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModelAction implements Function0 {
    public final int classId;
    public final AudioPlayerViewModel $viewModel;

    public ViewModelAction(AudioPlayerViewModel audioPlayerViewModel, int classId) {
        this.classId = classId;
        this.$viewModel = audioPlayerViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                this.$viewModel.exoPlayer.i2();
                return Unit.INSTANCE;
            case 1:
                this.$viewModel.exoPlayer.f2();
                return Unit.INSTANCE;
            case 2:
                // This branch returns the value it reads instead of Unit, so the caller receives
                // it.
                return this.$viewModel.exoPlayer.C().a;
            default:
                this.$viewModel.onPlayClick();
                return Unit.INSTANCE;
        }
    }
}
