/*
 * Keeps two arguments and a changed bitmask so that a composable can be called again through
 * Function2. invoke reads the Composer from its first argument and ignores the second. Each id
 * from 0 to 9 selects one composable, and any other id falls to ChatMessageInput. The chosen
 * branch casts first and second to that composable's parameter types and always returns
 * Unit.INSTANCE.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.attachment.AttachmentsState;
import app.ui6.CalendarComposables;
import app.chat3.ChatMessageInputState;
import chatinput.ChatMessageInputKt;
import app.complaint.ComplaintScreenKt;
import uicommon.AttachmentViewKt;
import uicommon.MediaUnitViews;
import videoplayer.VideoPlayerScreenKt;
import to.telnetor.android.ui.complaint.ComplaintViewModel;
import to.telnetor.android.ui.root.viewmodels.RootViewModel;

// Recomposition callbacks for several composables, selected by id.
public final class AnimationPreset implements Function2 {

    /**
     * Selects the branch in invoke; it is fixed at construction, so each instance always replays
     * the same composable.
     */
    public final int id;

    /**
     * Cast differently for each id, so a value of the wrong type for the chosen id fails with
     * ClassCastException inside invoke, as does second.
     */
    public final Object first;

    public final Object second;

    /**
     * Raw changed bitmask of the original call; no branch passes it on without running it through
     * updateChangedFlags first.
     */
    public final int changed;

    public AnimationPreset(Object first, Object second, int changed, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        switch (id) {
            case 0:
                // Bit 0 is set before updateChangedFlags, so for changed 4 the value handed to
                // updateChangedFlags is 5.
                VideoStreamScreenKt.HandleLatestValue((ChatMessagesManager) first, (androidx.compose.foundation.lazy.LazyListState) second, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 1:
                VideoPlayerScreenKt.showVideoStream((app.channel.L0_2) first, (VideoStreamOrientationStateHolder) second, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 2:
                VideoPlayerScreenKt.ActionButton((Function0) first, (androidx.compose.ui.Modifier) second, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 3:
                VideoPlayerScreenKt.playStream((VideoStreamViewModel) first, (VideoStreamOrientationStateHolder) second, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 4:
                StreamStateContentKt.showStreamStateContent((VideoStreamEvent) first, (androidx.compose.ui.Modifier) second, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 5: {
                // Unlike the other branches, bit 0 is set on the result of updateChangedFlags
                // rather than on changed before the call.
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed) | 1;
                ((u0.b) first).g(second, composer, flags);
                return Unit.INSTANCE;
            }
            case 6:
                MediaUnitViews.MediaUnitView((androidx.compose.ui.Modifier) first, (Function1) second, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 7:
                ComplaintScreenKt.ObserveErrors((RootViewModel) first, (ComplaintViewModel) second, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 8:
                CalendarComposables.MonthHeader((aa.b) first, (androidx.compose.ui.Modifier) second, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 9:
                AttachmentViewKt.showPreviewAsBackground((AttachmentsState) first, (Function1) second, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            // Reached for id 10 and for any id outside 0 to 9, so an unexpected id calls
            // ChatMessageInput without any error.
            default:
                ChatMessageInputKt.ChatMessageInput((ChatMessageInputState) first, (Function1) second, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
