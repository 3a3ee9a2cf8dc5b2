/*
 * Writes values it receives into an AudioViewModel's state holder by building a new AudioViewState
 * with AudioViewState.copy. The mode chosen at construction decides how each value is read: 0
 * casts it to an Integer and passes it as the first replacement argument, and any other mode casts
 * it to a List and passes it as the second.
 */
package app.audio2;

import app.channel.N0_2;

import java.util.List;

import kotlin.Unit;

import to.telnetor.android.ui.audio.viewmodels.AudioViewModel;

public final class QueueUpdater implements dc.j_2 {
    /**
     * Chooses the branch in a; only 0 is treated specially, and every other number takes the List
     * path.
     */
    public final int mode;
    public final AudioViewModel viewModel;

    public QueueUpdater(AudioViewModel audioViewModel, int i) {
        this.mode = i;
        this.viewModel = audioViewModel;
    }

    @Override
    public final Object a(Object obj, oa.c_2 continuation) {
        switch (mode) {
            case 0: {
                Integer num = (Integer) obj;
                N0_2 stateFlow = this.viewModel.state;
                // Rereads the current state on each pass and retries until the holder's l call
                // accepts the copy built from that same value, so an update made in between is not
                // overwritten with stale data.
                while (true) {
                    Object value = stateFlow.getValue();
                    AudioViewState audioViewState = (AudioViewState) value;
                    if (stateFlow.l(value, AudioViewState.copy(audioViewState, num, null, 2))) {
                        return Unit.INSTANCE;
                    }
                }
            }
            default: {
                List list = (List) obj;
                N0_2 stateFlow = this.viewModel.state;
                while (true) {
                    Object value = stateFlow.getValue();
                    AudioViewState audioViewState = (AudioViewState) value;
                    if (stateFlow.l(value, AudioViewState.copy(audioViewState, null, list, 1))) {
                        return Unit.INSTANCE;
                    }
                }
            }
        }
    }
}
