/*
 * A zero-argument callback that runs one of three actions on a PostEditorScreenViewModel, picked
 * by the switchIndex given at construction. Index 0 sends FirstEvent through handleEvent. Index 1
 * invokes the change listener and then updatePublishButtons. Any other value emits Unit on
 * eventFlow. Every branch returns Unit.
 */
package app.posteditor;

import app.posteditor.state.FirstEvent;

import app.channel.z0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel;

public final class PostEditorActions implements Function0 {
    public final int switchIndex;
    public final PostEditorScreenViewModel viewModel;

    public PostEditorActions(PostEditorScreenViewModel viewModel, int i) {
        this.switchIndex = i;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.switchIndex) {
            case 0:
                this.viewModel.handleEvent(FirstEvent.INSTANCE);
                return Unit.a;
            case 1:
                PostEditorScreenViewModel postEditorScreenViewModel = this.viewModel;
                postEditorScreenViewModel.changeListener.invoke();
                postEditorScreenViewModel.updatePublishButtons();
                return Unit.a;
            // This branch covers 2 and any other index, negative ones included.
            default:
                z0_2 eventFlow = this.viewModel.eventFlow;
                Unit unit = Unit.a;
                eventFlow.g(unit);
                return unit;
        }
    }
}
