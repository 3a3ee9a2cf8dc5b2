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

    public final int id;

    public final Object first;

    public final Object second;

    public final int changed;

    public AnimationPreset(Object first, Object second, int changed, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is the composer, and the second invoke argument is never read.
        m0.n composer = (m0.n) obj;
        switch (id) {
            case 0:
                // Every case passes changed with its lowest bit set.
                VideoStreamScreenKt.FeedPage((VideoStreamMarker) first, (L.A_2) second, composer, m0.b.D(changed | 1));
                return Unit.INSTANCE;
            case 1:
                VideoPlayerScreenKt.showVideoStream((app.channel.L0_2) first, (VideoStreamOrientationStateHolder) second, composer, m0.b.D(changed | 1));
                return Unit.INSTANCE;
            case 2:
                VideoPlayerScreenKt.ActionButton((Function0) first, (y0.s_2) second, composer, m0.b.D(changed | 1));
                return Unit.INSTANCE;
            case 3:
                VideoPlayerScreenKt.playStream((VideoStreamViewModel) first, (VideoStreamOrientationStateHolder) second, composer, m0.b.D(changed | 1));
                return Unit.INSTANCE;
            case 4:
                StreamStateContentKt.showStreamStateContent((VideoStreamEvent) first, (y0.s_2) second, composer, m0.b.D(changed | 1));
                return Unit.INSTANCE;
            case 5: {
                int flags = m0.b.D(changed) | 1;
                ((u0.b) first).g(second, composer, flags);
                return Unit.INSTANCE;
            }
            case 6:
                MediaUnitViews.MediaUnitView((y0.s_2) first, (Function1) second, composer, m0.b.D(changed | 1));
                return Unit.INSTANCE;
            case 7:
                ComplaintScreenKt.ObserveErrors((RootViewModel) first, (ComplaintViewModel) second, composer, m0.b.D(changed | 1));
                return Unit.INSTANCE;
            case 8:
                CalendarComposables.MonthHeader((aa.b) first, (y0.s_2) second, composer, m0.b.D(changed | 1));
                return Unit.INSTANCE;
            case 9:
                AttachmentViewKt.showPreviewAsBackground((AttachmentsState) first, (Function1) second, composer, m0.b.D(changed | 1));
                return Unit.INSTANCE;
            // Any id outside 0 to 9 falls through to ChatMessageInput.
            default:
                ChatMessageInputKt.ChatMessageInput((ChatMessageInputState) first, (Function1) second, composer, m0.b.D(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
