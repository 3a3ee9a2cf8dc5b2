/*
 * Captures every argument of ChatMessageList so that the call can be replayed through Function2
 * with a new Composer. invoke takes the Composer from its first argument and requires the second
 * to be a non-null Integer. It then passes the stored values back in their original order.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VideoStreamContent3 implements Function2 {

    public final String title;

    public final String subtitle;

    public final Function0 onClick;

    /**
     * Stored as a VideoStreamMarker but cast to ChatMessagesManager on replay, so it must be a
     * ChatMessagesManager at runtime.
     */
    public final VideoStreamMarker headerContent;

    public final ViewStates state;

    public final boolean enabled;

    public final boolean visible;

    public final androidx.compose.foundation.lazy.LazyListState listener;

    public final Function1 onSelect;

    public final androidx.compose.ui.Modifier modifier;

    /**
     * Changed bitmask of the original call; every replay sets bit 0 on it before
     * updateChangedFlags.
     */
    public final int changed;

    public VideoStreamContent3(String str, String str2, Function0 function0, VideoStreamMarker videoStreamMarker, ViewStates viewStates, boolean z, boolean z2, androidx.compose.foundation.lazy.LazyListState listState, Function1 function1, androidx.compose.ui.Modifier modifier, int i) {
        this.title = str;
        this.subtitle = str2;
        this.onClick = function0;
        this.headerContent = videoStreamMarker;
        this.state = viewStates;
        this.enabled = z;
        this.visible = z2;
        this.listener = listState;
        this.onSelect = function1;
        this.modifier = modifier;
        this.changed = i;
    }

    /**
     * The second argument's value is unused; the getClass call only makes a null argument throw.
     */
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        VideoStreamScreenKt.ChatMessageList(this.title, this.subtitle, this.onClick, (ChatMessagesManager) this.headerContent, this.state, this.enabled, this.visible, this.listener, this.onSelect, this.modifier, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
