/*
 * Holds two Compose states for the stream view: messageState starts as null and visibilityState
 * starts as true.
 */
package to.telnetor.android.ui.videostream;

public final class ViewStates {

    public final androidx.compose.runtime.MutableState messageState = androidx.compose.runtime.SnapshotStateKt.mutableStateOf$default(null, null, 2, null);

    public final androidx.compose.runtime.MutableState visibilityState = androidx.compose.runtime.SnapshotStateKt.mutableStateOf$default(Boolean.TRUE, null, 2, null);

}
