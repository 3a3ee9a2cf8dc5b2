/*
 * Holds two snapshot-state heights, smiles and keyboard, each starting at 0. They use structural
 * equality, so writing an equal value does not count as a change. Its remember, forget and abandon
 * callbacks all do nothing. Only the smiles height has a typed getter.
 */
package app.smile;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RememberObserver;

public final class SpacePanelHeightState implements RememberObserver {
    // The heights are kept as their dp values (a Dp cannot be boxed from Java).
    public final MutableState smilesHeight = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Float.valueOf(0f), androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState keyboardHeight = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Float.valueOf(0f), androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());

    public final float getSmilesHeight() {
        // This unboxes the stored Float. Any non-Float value written into the state would fail
        // this cast.
        return ((Float) this.smilesHeight.getValue()).floatValue();
    }

    @Override
    public final void onRemembered() {
    }

    @Override
    public final void onForgotten() {
    }

    @Override
    public final void onAbandoned() {
    }
}
