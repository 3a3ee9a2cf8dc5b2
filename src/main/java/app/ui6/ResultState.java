/*
 * Starts as Pair(false, null), and publish sets Pair(true, value), so a published null differs
 * from no result. Under the structural policy, publishing an equal value again counts as no
 * change.
 */
package app.ui6;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.Pair;

public final class ResultState {
    public final MutableState stateHolder;

    public ResultState() {
        Boolean bool = Boolean.FALSE;
        this.stateHolder = SnapshotStateKt.mutableStateOf(new Pair(bool, null), SnapshotStateKt.structuralEqualityPolicy());
    }

    public final void publish(Object obj) {
        this.stateHolder.setValue(new Pair(Boolean.TRUE, obj));
    }
}
