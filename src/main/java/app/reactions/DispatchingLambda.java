/*
 * Wraps a captured object and an int as a two-argument composable callback. invoke takes a
 * composer and an Integer whose value it does not use, then calls one of fourteen composable
 * functions chosen by label. Each call gets the captured object, the composer and a value built
 * from arg$2, and every branch returns Unit. One constructor fixes label to 2 for the
 * ContentRenderer case. The other takes the selector as its last argument and the stored int as
 * its middle one.
 */
package app.reactions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.attachment.UploadItem;
import app.chat.list.ChangeIconState;
import app.complaint.ComplaintScreenKt;
import app.dispatch2.QueryFactory;
import app.file.PostMediaRenderer;
import app.post2.PostHeaderViewState;
import app.profile.compose.TargetViewState;
import app.profile.compose.VideoStreamViews;
import app.storage3.UiUtils;
import app.ui.common2.ContentRenderer;
import app.ui.compose2.AppUtils;
import app.ui.compose3.ComposeUtils;
import app.ui.content.ForeignKeyUtils;
import app.ui.helpers.AppHelpers;
import app.ui5.ScreenComposables;
import post.editor.PostUnitBlock;
import uicommon.AttachmentViewKt;
import to.telnetor.android.data.db.entities.PostUnit;
import to.telnetor.android.ui.videostream.VideoStreamFeedState;
import to.telnetor.android.ui.videostream.VideoStreamScreenKt;

public final class DispatchingLambda implements Function2 {
    public final int label;
    public final Object arg$1;
    public final int arg$2;

    /**
     * Always selects the renderContent branch. The first int becomes arg$2, which that branch
     * passes as renderContent's first argument, and the trailing int is not stored.
     */
    public DispatchingLambda(int i, ContentRenderer contentRenderer, int i2) {
        this.label = 2;
        this.arg$2 = i;
        this.arg$1 = contentRenderer;
    }

    /**
     * Mind the order: the middle int becomes arg$2 and the last int is the selector. For example,
     * new DispatchingLambda(state, 5, 3) stores 5 in arg$2 and runs the ChangeIconAnimation
     * branch.
     */
    public DispatchingLambda(Object obj, int i, int i2) {
        this.label = i2;
        this.arg$1 = obj;
        this.arg$2 = i;
    }

    // label selects which composable is invoked again with the captured argument.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.label;
        Object obj3 = this.arg$1;
        m0.n composer = (m0.n) obj;
        ((Integer) obj2).intValue();
        // Most branches OR this value with 1 before passing it through m0.b.D, so the low bit is
        // always set: 6 becomes 7, and 7 stays 7.
        int i2 = this.arg$2;
        switch (i) {
            case 0:
                ReactionsLayout.LeadingSection((ReactionsLayoutState) obj3, composer, m0.b.D(i2 | 1));
                return Unit.INSTANCE;
            case 1:
                AppHelpers.NoSubscriptionsPlaceholder((b4.E_2) obj3, composer, m0.b.D(i2 | 1));
                return Unit.INSTANCE;
            case 2:
                // Unlike the other branches, this one passes arg$2 itself as the first argument
                // and the constant 1 in place of the OR'd value.
                ForeignKeyUtils.renderContent(i2, (ContentRenderer) obj3, composer, m0.b.D(1));
                return Unit.INSTANCE;
            case 3:
                UiUtils.ChangeIconAnimation((ChangeIconState) obj3, composer, m0.b.D(i2 | 1));
                return Unit.INSTANCE;
            case 4:
                QueryFactory.renderPostUnitBlock((PostUnitBlock) obj3, composer, m0.b.D(i2 | 1));
                return Unit.INSTANCE;
            case 5:
                AppHelpers.ColoredContainer((J.u_2) obj3, composer, m0.b.D(i2 | 1));
                return Unit.INSTANCE;
            case 6:
                ComposeUtils.LockIcon((J.q_2) obj3, composer, m0.b.D(i2 | 1));
                return Unit.INSTANCE;
            case 7:
                AppUtils.ShowValueAction((TargetViewState) obj3, composer, m0.b.D(i2 | 1));
                return Unit.INSTANCE;
            case 8:
                VideoStreamViews.Badge((VideoStreamFeedState) obj3, composer, m0.b.D(i2 | 1));
                return Unit.INSTANCE;
            case 9:
                VideoStreamScreenKt.ImeVisibilityEffect((Function1) obj3, composer, m0.b.D(i2 | 1));
                return Unit.INSTANCE;
            case 10:
                ComplaintScreenKt.ErrorText((String) obj3, composer, m0.b.D(i2 | 1));
                return Unit.INSTANCE;
            case 11:
                PostMediaRenderer.renderMediaTypeLabel((PostUnit) obj3, composer, m0.b.D(i2 | 1));
                return Unit.INSTANCE;
            case 12:
                AttachmentViewKt.AttachmentIcon((UploadItem) obj3, composer, m0.b.D(i2 | 1));
                return Unit.INSTANCE;
            // Every label above 12, not just 13, lands on HeaderRow, so arg$1 must then be a
            // PostHeaderViewState.
            default:
                ScreenComposables.HeaderRow((PostHeaderViewState) obj3, composer, m0.b.D(i2 | 1));
                return Unit.INSTANCE;
        }
    }
}
