/*
 * Bundles the arguments for one of nine screen-level calls into a two-argument function, so the
 * whole call can be replayed later from stored fields. Each constructor but one hard-codes the
 * variant and spreads its parameters over the same seven Object fields plus changedFlags; the
 * constructor that takes a variant number is the only one that can produce 5 or 6. On invoke the
 * variant picks the target, each field is cast back to the type that target expects, and the first
 * argument, cast to n, goes second to last. Every branch returns Unit.INSTANCE.
 */
package app.post.cover;

import app.attachment.UploadFileState;

import app.author.coroutines.BlogPostsViewModel;

import app.author.ui.MediaPostViewState;

import app.blog.tags.AuthorFilterState;
import app.blog.tags.PostTagsViewModel;

import app.blog.viewstate.AuthorViewState;
import app.blog.viewstate.MediaFilter;

import app.compose.TagsFilterViewState;

import app.network.call.ScreenViews;

import app.parcel.AppUiHelpers;

import app.profile.compose.VideoStreamViews;

import app.tags.TagsViewState;

import app.teaser.TeaserState;

import app.ui.compose3.ComposeUtils;

import app.videostream.ui.AboutScreenKt;

import J.i0_2;
import J.w0_2;

import L.A_2;

import R.e_2;

import V0.P_2;

import b4.E_2;

import app.core.A5_2;
import app.core.J3_2;
import app.core.i5_2;
import app.core.y5_2;

import post.editor.PostUnitBlock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import m0.n;

import to.telnetor.android.analytics.VideoStreamAnalytics$Page;
import to.telnetor.android.ui.videostream.RequiredSubscriptionLevel;
import to.telnetor.android.ui.videostream.StreamAboutHolder;
import to.telnetor.android.ui.videostream.VideoStreamOrientationStateHolder;
import to.telnetor.android.ui.videostream.VideoStreamState;

import y0.s_2;

public final class ScreenContentLambda implements Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    /**
     * The seven Object slots hold different things per variant; the constructor that set the
     * variant decides what each holds, and invoke must cast it back to that same type.
     */
    public final Object callback;
    /**
     * Usually folded into the target call's last argument with bit 0 set, but variants 1 and 2
     * pass it as an ordinary argument instead.
     */
    public final int changedFlags;
    public final Object onEnd;
    public final Object onStart;
    public final Object primary;
    public final Object secondary;
    public final Object state;

    /**
     * Variant 2: i is stored in changedFlags and later becomes the first argument to J3_2.b; the
     * u0.b sits in secondary and the w0_2 in onEnd.
     */
    public ScreenContentLambda(int i, Function2 function2, u0.b animationSpec, Function2 function22, Function2 function23, w0_2 scrollState, Function2 function24, int i2) {
        this.variant = 2;
        this.changedFlags = i;
        this.primary = function2;
        this.secondary = animationSpec;
        this.callback = function22;
        this.onStart = function23;
        this.onEnd = scrollState;
        this.state = function24;
    }

    /**
     * Variant 0, for PostCoverViews.VideoCoverPicker: the modifier is kept in state, and the two
     * Function0 callbacks go in onStart then onEnd, in the order the call takes them.
     */
    public ScreenContentLambda(PostUnitBlock postUnitBlock, UploadFileState uploadFileState, Function1 function1, Function0 function0, Function0 function02, s_2 modifier3, int i) {
        this.variant = 0;
        this.primary = postUnitBlock;
        this.secondary = uploadFileState;
        this.callback = function1;
        this.onStart = function0;
        this.onEnd = function02;
        this.state = modifier3;
        this.changedFlags = i;
    }

    /**
     * Variant comes from i2; this is the form that yields variants 5 and 6, whose branches expect
     * obj to obj5 to be, in order, TeaserState, i0_2 and three Function0 values, or
     * AuthorViewState, PostTagsViewModel, BlogPostsViewModel, A_2 and E_2. Objects of other types
     * are accepted here and fail with ClassCastException only when invoke runs.
     */
    public ScreenContentLambda(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Function1 function1, int i, int i2) {
        this.variant = i2;
        this.primary = obj;
        this.secondary = obj2;
        this.onStart = obj3;
        this.onEnd = obj4;
        this.state = obj5;
        this.callback = function1;
        this.changedFlags = i;
    }

    /**
     * Variant 1: i is stored in changedFlags, but invoke passes it as PostContent's fourth
     * argument; the E_2 goes in onEnd and the modifier in state.
     */
    public ScreenContentLambda(MediaPostViewState mediaPostViewState, AuthorFilterState authorFilterState, MediaFilter mediaFilter, int i, Function1 function1, E_2 navController, s_2 modifier3, int i2) {
        this.variant = 1;
        this.primary = mediaPostViewState;
        this.secondary = authorFilterState;
        this.onStart = mediaFilter;
        this.changedFlags = i;
        this.callback = function1;
        this.onEnd = navController;
        this.state = modifier3;
    }

    /**
     * Variant 4: the tags view state lands in state, and the callbacks in onStart, callback and
     * onEnd keep the order renderTagsPanel takes them.
     */
    public ScreenContentLambda(String str, TagsFilterViewState tagsFilterViewState, TagsViewState tagsViewState, Function0 function0, Function1 function1, Function0 function02, int i) {
        this.variant = 4;
        this.primary = str;
        this.secondary = tagsFilterViewState;
        this.state = tagsViewState;
        this.onStart = function0;
        this.callback = function1;
        this.onEnd = function02;
        this.changedFlags = i;
    }

    /**
     * Variant 7: the subscription level goes in onStart and the analytics page in onEnd, matching
     * the positions VideoStreamViews.LockedContent reads them from.
     */
    public ScreenContentLambda(String str, String str2, RequiredSubscriptionLevel requiredSubscriptionLevel, Function1 function1, VideoStreamAnalytics$Page videoStreamAnalytics$Page, s_2 modifier3, int i) {
        this.variant = 7;
        this.primary = str;
        this.secondary = str2;
        this.onStart = requiredSubscriptionLevel;
        this.callback = function1;
        this.onEnd = videoStreamAnalytics$Page;
        this.state = modifier3;
        this.changedFlags = i;
    }

    /**
     * Variant 8 has no case of its own, so invoke reaches AboutScreenKt.VideoStreamContent through
     * the default branch; the orientation holder is kept in state.
     */
    public ScreenContentLambda(VideoStreamState videoStreamState2, StreamAboutHolder streamAboutHolder, VideoStreamOrientationStateHolder videoStreamOrientationStateHolder, Function0 function0, Function0 function02, Function1 function1, int i) {
        this.variant = 8;
        this.primary = videoStreamState2;
        this.secondary = streamAboutHolder;
        this.state = videoStreamOrientationStateHolder;
        this.onStart = function0;
        this.onEnd = function02;
        this.callback = function1;
        this.changedFlags = i;
    }

    /**
     * Variant 3: the P_2 is stored in callback and the two e_2 values in onStart then onEnd;
     * invoke casts each back for y5_2.i.
     */
    public ScreenContentLambda(s_2 modifier3, A5_2 chipItem, i5_2 chipState, P_2 measurePolicy, e_2 chipColors, e_2 chipColors2, int i) {
        this.variant = 3;
        this.state = modifier3;
        this.primary = chipItem;
        this.secondary = chipState;
        this.callback = measurePolicy;
        this.onStart = chipColors;
        this.onEnd = chipColors2;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The casts below throw ClassCastException when a field holds a type other than the one
        // its variant's constructor stored, so each constructor's field layout must match its
        // branch.
        switch (this.variant) {
            case 0:
                // obj must be an n and obj2 a Number, or the casts throw; obj2's value itself is
                // not used, and changedFlags with bit 0 set, for example 4 becoming 5, goes
                // through m0.b.D.
                n composer = (n) obj;
                ((Number) obj2).intValue();
                PostCoverViews.VideoCoverPicker((PostUnitBlock) this.primary, (UploadFileState) this.secondary, (Function1) this.callback, (Function0) this.onStart, (Function0) this.onEnd, (s_2) this.state, composer, m0.b.D(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                E_2 navController = (E_2) this.onEnd;
                s_2 modifier3 = (s_2) this.state;
                n composer2 = (n) obj;
                ((Number) obj2).intValue();
                // Unlike most branches, the last argument here comes from the constant 7 rather
                // than from changedFlags, which is passed separately as PostContent's fourth
                // argument.
                int changedFlags = m0.b.D(7);
                ComposeUtils.PostContent((MediaPostViewState) this.primary, (AuthorFilterState) this.secondary, (MediaFilter) this.onStart, this.changedFlags, (Function1) this.callback, navController, modifier3, composer2, changedFlags);
                return Unit.INSTANCE;
            case 2:
                // changedFlags leads the J3_2.b argument list, and the final argument is
                // m0.b.D(1), independent of any stored value.
                Function2 function24 = (Function2) this.state;
                n composer3 = (n) obj;
                ((Number) obj2).intValue();
                J3_2.b(this.changedFlags, (Function2) this.primary, (u0.b) this.secondary, (Function2) this.callback, (Function2) this.onStart, (w0_2) this.onEnd, function24, composer3, m0.b.D(1));
                return Unit.INSTANCE;
            case 3:
                s_2 modifier33 = (s_2) this.state;
                n composer4 = (n) obj;
                ((Number) obj2).intValue();
                y5_2.i(modifier33, (A5_2) this.primary, (i5_2) this.secondary, (P_2) this.callback, (e_2) this.onStart, (e_2) this.onEnd, composer4, m0.b.D(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 4:
                n composer5 = (n) obj;
                ((Number) obj2).intValue();
                ScreenViews.renderTagsPanel((String) this.primary, (TagsFilterViewState) this.secondary, (TagsViewState) this.state, (Function0) this.onStart, (Function1) this.callback, (Function0) this.onEnd, composer5, m0.b.D(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 5:
                n composer6 = (n) obj;
                ((Number) obj2).intValue();
                // Variant 5 reads state as a third Function0, so the generic constructor's obj5
                // must be one.
                ComposeUtils.CoverEditorContent((TeaserState) this.primary, (i0_2) this.secondary, (Function0) this.onStart, (Function0) this.onEnd, (Function0) this.state, (Function1) this.callback, composer6, m0.b.D(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 6:
                n composer7 = (n) obj;
                ((Number) obj2).intValue();
                // Variant 6 expects the A_2 in onEnd and the E_2 in state, whereas variant 1 keeps
                // its E_2 in onEnd.
                AppUiHelpers.renderMediaList((AuthorViewState) this.primary, (PostTagsViewModel) this.secondary, (BlogPostsViewModel) this.onStart, (A_2) this.onEnd, (E_2) this.state, (Function1) this.callback, composer7, m0.b.D(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 7:
                n composer8 = (n) obj;
                ((Number) obj2).intValue();
                VideoStreamViews.LockedContent((String) this.primary, (String) this.secondary, (RequiredSubscriptionLevel) this.onStart, (Function1) this.callback, (VideoStreamAnalytics$Page) this.onEnd, (s_2) this.state, composer8, m0.b.D(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                // Reached by variant 8 and by any number no case lists, such as 9 from the generic
                // constructor; the fields must then hold the variant 8 types.
                n composer9 = (n) obj;
                ((Number) obj2).intValue();
                AboutScreenKt.VideoStreamContent((VideoStreamState) this.primary, (StreamAboutHolder) this.secondary, (VideoStreamOrientationStateHolder) this.state, (Function0) this.onStart, (Function0) this.onEnd, (Function1) this.callback, composer9, m0.b.D(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
