/*
 * Wraps one of five composable calls as a two-argument function object. The constructor stores a
 * target, a boolean, a flags int and a selector, and invoke later uses the selector to pick a
 * call, passing it the stored values and its first argument. Each selector must be paired with a
 * target of the type its case casts to, because the cast only happens when invoke runs.
 */
package app.theme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.profile.compose.VideoStreamViews;
import to.telnetor.android.ui.videostream.VideoStreamFeedState;
import y0.s_2;
import app.videostream.ui.AboutScreenKt;
import to.telnetor.android.data.db.entities.PostUnit;
import app.ui6.FileUnitViewKt;
import app.attachment.UploadItem;
import uicommon.AttachmentViewKt;

public final class ComposeCallback implements Function2 {
    /**
     * Chooses the call in invoke: 0 to 3 each pick their own case, and any other value, negative
     * ones included, falls through to the attachment badge.
     */
    public final int screenId;
    /**
     * Passed on with its lowest bit forced on, so 6 goes out as 7 and 7 stays 7.
     */
    public final int changedFlags;
    public final Object target;
    public final boolean flag;

    public ComposeCallback(boolean flag, Object target, int changedFlags, int screenId) {
        this.screenId = screenId;
        this.flag = flag;
        this.target = target;
        this.changedFlags = changedFlags;
    }

    /**
     * Gives the same result as the other constructor; only the order of the boolean and target
     * arguments differs.
     */
    public ComposeCallback(Object target, boolean flag, int changedFlags, int screenId) {
        this.screenId = screenId;
        this.target = target;
        this.flag = flag;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.screenId) {
            case 0: {
                u0.b content = (u0.b) this.target;
                m0.n composer = (m0.n) obj;
                ((Integer) obj2).getClass();
                ScreenContent.Content(this.flag, content, composer, m0.b.D(this.changedFlags | 1));
                return Unit.a;
            }
            case 1: {
                VideoStreamFeedState videoStreamFeedState = (VideoStreamFeedState) this.target;
                m0.n composer = (m0.n) obj;
                ((Integer) obj2).getClass();
                VideoStreamViews.Header(videoStreamFeedState, this.flag, composer, m0.b.D(this.changedFlags | 1));
                return Unit.a;
            }
            case 2: {
                s_2 modifier = (s_2) this.target;
                m0.n composer = (m0.n) obj;
                ((Integer) obj2).getClass();
                AboutScreenKt.SectionHeader(this.flag, modifier, composer, m0.b.D(this.changedFlags | 1));
                return Unit.a;
            }
            case 3: {
                PostUnit postUnit = (PostUnit) this.target;
                m0.n composer = (m0.n) obj;
                ((Integer) obj2).intValue();
                FileUnitViewKt.DownloadProgress(postUnit, this.flag, composer, m0.b.D(this.changedFlags | 1));
                return Unit.a;
            }
            // Handles every selector outside 0 to 3, for example 4 or -1, so the target must then
            // be an UploadItem.
            default: {
                UploadItem uploadItem = (UploadItem) this.target;
                m0.n composer = (m0.n) obj;
                ((Integer) obj2).getClass();
                AttachmentViewKt.AttachmentBadge(uploadItem, this.flag, composer, m0.b.D(this.changedFlags | 1));
                return Unit.a;
            }
        }
    }
}
