/*
 * Wraps one call to a composable function as a two-argument function that takes a Composer and an
 * Integer, and it can be invoked any number of times, each time with the composer it is given. The
 * int index picks which of thirty targets runs. owner and argument are cast to the types that
 * target needs and passed as its first two parameters. changedFlags usually becomes the callee's
 * change mask, but a few targets take it as plain data and get a fixed mask instead. Each path
 * makes exactly one call and returns Unit.INSTANCE.
 */
package app.dispatch;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidedValue;

import app.chat.event.ChatActionModeState;
import app.chat.event.ChatToolBarState;
import colors.ColorInfo;
import app.post.ui.CommentComposablesKt;
import app.ui.compose2.AppUtils;
import app.core.ItemState;
import core.PostUnitPositionInteractor;
import app.core.TextKt;
import app.donation.pricing.DonationViewModel;
import app.ui.post_editor.PostEditorComposables;
import app.parcel.AppUiHelpers;
import app.cache.entities.BlogIdImpl;
import app.feed2.VisibilityFractionHandler;
import filter.DataSource;
import app.ui.layout.BoxScope;
import androidx.compose.foundation.layout.PaddingValues;
import app.ui.lazy.LazyItemProvider;
import lazylayout.FeedPagerContent;
import androidx.compose.foundation.pager.PagerState;
import paging.DataSourceWrapper;
import post.state.PaymentState;
import player.AudioPlayer;
import app.download.PlaybackQueue;
import app.post.screen.PostScreenState;
import app.reactions.ReactionsBarState;
import app.reactions.ReactionsLayout;
import resources.StringResources;
import scroll.ScrollPosition;
import app.ui.helpers.AppHelpers;
import sources.TextSource;
import specs.AnimationSpec;
import app.profile.compose.VideoStreamViews;
import sync.SyncFlowItems;
import sync.SyncFlowRenderer;
import app.blog.tags.AuthorFilterState;
import text.ContentList;
import text.TextStyle2;
import androidx.compose.ui.Modifier;
import app.ui.paging.VideosComposablesKt;
import app.ui.paging.VideosListItem;
import app.videoview.VideoViewKt;
import app.videoview.VideoViewState;
import app.author.ui.ImageViewerScreen;
import app.worker.DBUtil;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.ui.feed.filter.dialog.tags.FeedFilterTagsViewModel;
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel;
import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl;
import to.telnetor.android.ui.video.VideosViewModelBase;
import to.telnetor.android.ui.videostream.VideoStreamTeaser;

// Invokes the composable selected by index with the captured owner and argument.
public final class ComposableLambdaInvoker implements Function2 {
    /**
     * Selects the branch in invoke: 0 to 28 each name one composable, and any other value,
     * negative ones included, runs the default branch, ChatConfirmDialog.
     */
    public final int index;
    /**
     * Passed as the target's first parameter after a cast. A value of the wrong type is not caught
     * here; it throws ClassCastException when invoke runs, not when the object is built.
     */
    public final Object owner;
    /**
     * Mostly the callee's change mask: invoke ORs in bit 0 and normalises it with
     * updateChangedFlags. In cases 2, 4, 7, 18, 19 and 25 it is instead handed to the callee as an
     * ordinary int parameter, and the mask is built from a constant.
     */
    public final int changedFlags;
    /**
     * Second parameter of the target. Cases 0, 2, 4 and 7 pass it on as a plain Object, and every
     * other case casts it first.
     */
    public final Object argument;

    /**
     * Takes the three ints first and owner and argument last. Of the ints, the first becomes
     * changedFlags and the third becomes index, so mixing this order up with the four-argument
     * constructor silently selects a different composable.
     */
    public ComposableLambdaInvoker(int changedFlags, int defaults, int index, Object owner, Object argument) {
        this.index = index;
        this.owner = owner;
        this.changedFlags = changedFlags;
        this.argument = argument;
    }

    /**
     * Always selects case 19. When both references are statically typed BlogIdImpl and
     * AuthorFilterState, Java overload resolution prefers this constructor over the (Object,
     * Object, int, int) one, so such a call gets index 19 even if its last int names another case.
     */
    public ComposableLambdaInvoker(BlogIdImpl owner, AuthorFilterState argument, int changedFlags, int defaults) {
        this.index = 19;
        this.owner = owner;
        this.argument = argument;
        this.changedFlags = changedFlags;
    }

    /**
     * General form, with index as the last parameter. It must agree with the runtime types of
     * owner and argument: index 3, for example, needs a VideosListItem and a VideosViewModelBase,
     * or invoke throws when it casts them.
     */
    public ComposableLambdaInvoker(
            Object owner,
            Object argument,
            int changedFlags,
            int index
    ) {
        this.index = index;
        this.owner = owner;
        this.argument = argument;
        this.changedFlags = changedFlags;
    }

    /**
     * Always selects case 25. Of the two ints, the fourth parameter is stored as changedFlags. The
     * same overload rule as for index 19 applies to calls typed VideoStreamTeaser and Modifier.
     */
    public ComposableLambdaInvoker(VideoStreamTeaser owner, Modifier argument, int changed, int changedFlags) {
        this.index = 25;
        this.owner = owner;
        this.argument = argument;
        this.changedFlags = changedFlags;
    }

    /**
     * Requires composer to be a Composer and changed to be an Integer, since every branch casts
     * both before calling its target. The mask each target receives comes from changedFlags or a
     * constant, not from this Integer.
     */
    @Override
    public final Object invoke(
            final Object composer,
            final Object changed
    ) {
        switch (index) {
            case 0: {
                var renderer = (TransitionState) owner;
                var composer1 = (Composer) composer;
                var i1 = ((Integer) changed).intValue();
                // Example: changedFlags 6 becomes 6 | 1 = 7 before normalising, while an odd value
                // such as 5 is unchanged by the OR. Every other branch using changedFlags | 1
                // follows the same arithmetic.
                int flags1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // renderState is an instance call, so owner is the receiver and argument becomes
                // its first parameter.
                renderer.renderState(argument, composer1, flags1);
                return Unit.INSTANCE;
            }
            case 1: {
                var reactionsBarState = (ReactionsBarState) owner;
                var reactions = (Function2) argument;
                var composer2 = (Composer) composer;
                var i2 = ((Integer) changed).intValue();
                ReactionsLayout.ReactionsPopup(reactionsBarState, reactions, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                var path = (FeedPagerContent) owner;
                var composer3 = (Composer) composer;
                var i3 = ((Integer) changed).intValue();
                // Here changedFlags is not a mask: it goes to renderPage as its first int
                // parameter, and the mask is updateChangedFlags(1) whatever changedFlags holds.
                // Two instances that differ only in changedFlags therefore call renderPage with
                // different ints.
                int newFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                path.renderPage(changedFlags, argument, composer3, newFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                var fragment = (VideosListItem) owner;
                var args = (VideosViewModelBase) argument;
                var composer4 = (Composer) composer;
                var i4 = ((Integer) changed).intValue();
                final var _changed1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                VideosComposablesKt.VideosNavigationHost(fragment, args, composer4, _changed1);
                return Unit.INSTANCE;
            }
            case 4: {
                var holder = (LazyItemProvider) owner;
                var composer5 = (Composer) composer;
                var i5 = ((Integer) changed).intValue();
                int flags5 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                // Same layout as case 2: changedFlags travels as renderItem's leading int, and the
                // mask is the constant result of updateChangedFlags(1).
                holder.renderItem(changedFlags, argument, composer5, flags5);
                return Unit.INSTANCE;
            }
            case 5: {
                var screen = (VideoViewState) owner;
                var block = (Function0) argument;
                final var composer6 = (Composer) composer;
                final var i6 = ((Integer) changed).intValue();
                int flags6 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                VideoViewKt.renderBackButton(screen, block, composer6, flags6);
                return Unit.INSTANCE;
            }
            case 6: {
                var position = (VideoViewState) owner;
                var provider = (Modifier) argument;
                final var composer7 = (Composer) composer;
                final var i7 = ((Integer) changed).intValue();
                int flags7 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                VideoViewKt.renderTitleOverlay(position, provider, composer7, flags7);
                return Unit.INSTANCE;
            }
            case 7: {
                var collector = (DataSourceWrapper) owner;
                final var composer8 = (Composer) composer;
                final var i8 = ((Integer) changed).intValue();
                int flags8 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                // Same layout as cases 2 and 4, with a DataSourceWrapper receiving changedFlags as
                // data.
                collector.renderPage(changedFlags, argument, composer8, flags8);
                return Unit.INSTANCE;
            }
            case 8: {
                // Cases 8, 15 and 27 all take a PagerState owner, so the owner type alone does not
                // identify the target; only index and the argument type do.
                var options = (PagerState) owner;
                var callback = (Function0) argument;
                final var composer9 = (Composer) composer;
                final var i9 = ((Integer) changed).intValue();
                int flags9 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                CommentComposablesKt.PostContent(options, callback, composer9, flags9);
                return Unit.INSTANCE;
            }
            case 9: {
                var contentList = (ContentList) owner;
                var entries = (List) argument;
                final var composer10 = (Composer) composer;
                final var i10 = ((Integer) changed).intValue();
                int flags10 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SyncFlowRenderer.render(contentList, entries, composer10, flags10);
                return Unit.INSTANCE;
            }
            case 10: {
                var messageInfo = (ScrollPosition) owner;
                var data = (AnimationSpec) argument;
                final var composer11 = (Composer) composer;
                final var i11 = ((Integer) changed).intValue();
                int flags11 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SyncFlowItems.render(messageInfo, data, composer11, flags11);
                return Unit.INSTANCE;
            }
            case 11: {
                var viewModel = (FeedFilterTagsViewModel) owner;
                var items = (DataSource) argument;
                final var composer12 = (Composer) composer;
                final var i12 = ((Integer) changed).intValue();
                int flags12 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                AppHelpers.FilterTagsSheet(viewModel, items, composer12, flags12);
                return Unit.INSTANCE;
            }
            case 12: {
                var donationViewModel = (DonationViewModel) owner;
                var condition = (PaddingValues) argument;
                final var composer13 = (Composer) composer;
                final var i13 = ((Integer) changed).intValue();
                int flags13 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                com.google.crypto.tink.shaded.protobuf.u0_2.b(donationViewModel, condition, composer13, flags13);
                return Unit.INSTANCE;
            }
            case 13: {
                var request = (PaymentState) owner;
                var actions = (Function1) argument;
                final var composer14 = (Composer) composer;
                final var i14 = ((Integer) changed).intValue();
                int flags14 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                AppUtils.ShowTextField(request, actions, composer14, flags14);
                return Unit.INSTANCE;
            }
            case 14: {
                var statsList = (dc.i_2) owner;
                var chatIds = (xa.l_2) argument;
                final var composer15 = (Composer) composer;
                final var i15 = ((Integer) changed).intValue();
                int flags15 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                AppUiHelpers.handleEffects(statsList, chatIds, composer15, flags15);
                return Unit.INSTANCE;
            }
            case 15: {
                var sectionList = (PagerState) owner;
                var post = (PostScreenState) argument;
                final var composer16 = (Composer) composer;
                final var i16 = ((Integer) changed).intValue();
                int flags16 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                DBUtil.bindScreen(sectionList, post, composer16, flags16);
                return Unit.INSTANCE;
            }
            case 16: {
                var panel = (BoxScope) owner;
                var root = (LoggedInRootViewModelImpl) argument;
                final var composer17 = (Composer) composer;
                final var i17 = ((Integer) changed).intValue();
                int flags17 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                AppUtils.ShowLoggedInContent(panel, root, composer17, flags17);
                return Unit.INSTANCE;
            }
            case 17: {
                var holder = (AudioPlayer) owner;
                var content = (Function0) argument;
                final var composer18 = (Composer) composer;
                final var i18 = ((Integer) changed).intValue();
                int flags18 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                DBUtil.renderPlayer(holder, content, composer18, flags18);
                return Unit.INSTANCE;
            }
            case 18: {
                var managedMessage = (PlaybackQueue) owner;
                var pushButton = (VisibilityFractionHandler) argument;
                final var composer19 = (Composer) composer;
                final var i19 = ((Integer) changed).intValue();
                // The mask comes from the constant 385, not from the field. changedFlags is passed
                // as bindQueue's second parameter, between the queue and the handler.
                int flags19 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(385);
                DBUtil.bindQueue(managedMessage, changedFlags, pushButton, composer19, flags19);
                return Unit.INSTANCE;
            }
            case 19: {
                var toolbar = (BlogIdImpl) owner;
                var remember = (AuthorFilterState) argument;
                final var composer20 = (Composer) composer;
                final var i20 = ((Integer) changed).intValue();
                // changedFlags reaches ImageViewerContent as its third parameter, after the blog
                // id and filter state, and the mask is updateChangedFlags(1).
                int flags20 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                ImageViewerScreen.ImageViewerContent(toolbar, remember, changedFlags, composer20, flags20);
                return Unit.INSTANCE;
            }
            case 20: {
                // The local named owner shadows the field, so the field is read through
                // this.owner. Later branches use owner without this and read the field, because
                // their locals have other names.
                var owner = (ItemState) this.owner;
                var remember = (ColorInfo) argument;
                var composer21 = (Composer) composer;
                var i21 = ((Integer) changed).intValue();
                int flags21 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                PostUnitPositionInteractor.bindItem(owner, remember, composer21, flags21);
                return Unit.INSTANCE;
            }
            case 21: {
                var screen = (TextStyle2) owner;
                var destination = (Function2) argument;
                var composer22 = (Composer) composer;
                var i22 = ((Integer) changed).intValue();
                int flags22 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                TextKt.renderText(screen, destination, composer22, flags22);
                return Unit.INSTANCE;
            }
            case 22: {
                var entry = (ProvidedValue) owner;
                var type = (Function2) argument;
                var composer23 = (Composer) composer;
                var i23 = ((Integer) changed).intValue();
                int flags23 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Case 22 passes a single ProvidedValue and case 23 an array of them; each pairs
                // it with a Function2 argument.
                m0.b.a(entry, type, composer23, flags23);
                return Unit.INSTANCE;
            }
            case 23: {
                var values = (ProvidedValue[]) owner;
                var type = (Function2) argument;
                var composer24 = (Composer) composer;
                var i24 = ((Integer) changed).intValue();
                int flags24 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                m0.b.b(values, type, composer24, flags24);
                return Unit.INSTANCE;
            }
            case 24: {
                var container = (BoxScope) owner;
                var space = (Modifier) argument;
                var composer25 = (Composer) composer;
                var i25 = ((Integer) changed).intValue();
                var flags25 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                DBUtil.bindBox(container, space, composer25, flags25);
                return Unit.INSTANCE;
            }
            case 25: {
                var teaser = (VideoStreamTeaser) owner;
                var modifier = (Modifier) argument;
                var composer26 = (Composer) composer;
                var i26 = ((Integer) changed).intValue();
                // The mask here is updateChangedFlags(7) and is passed before changedFlags, which
                // Cover receives as its last parameter.
                var flags26 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(7);
                VideoStreamViews.Cover(teaser, modifier, composer26, flags26, changedFlags);
                return Unit.INSTANCE;
            }
            case 26: {
                var source = (TextSource) owner;
                var provider = (Function1) argument;
                var composer27 = (Composer) composer;
                var i27 = ((Integer) changed).intValue();
                int newFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                StringResources.renderString(source, provider, composer27, newFlags);
                return Unit.INSTANCE;
            }
            case 27: {
                var path = (PagerState) owner;
                var viewModel = (ChatScreenViewModel) argument;
                var composer28 = (Composer) composer;
                var i28 = ((Integer) changed).intValue();
                int flags28 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                AppUiHelpers.renderChatScrollEffect(path, viewModel, composer28, flags28);
                return Unit.INSTANCE;
            }
            case 28: {
                var toolbar = (ChatToolBarState) owner;
                var data = (Function1) argument;
                var composer29 = (Composer) composer;
                var i29 = ((Integer) changed).intValue();
                int flags29 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                PostEditorComposables.ChatLoadingContent(toolbar, data, composer29, flags29);
                return Unit.INSTANCE;
            }
            // Catches index 29 and every value outside 0 to 28, so an out-of-range index never
            // fails at the switch itself. It fails at the cast unless owner is a
            // ChatActionModeState.
            default: {
                var items = (ChatActionModeState) owner;
                var data = (Function1) argument;
                var composer30 = (Composer) composer;
                var i30 = ((Integer) changed).intValue();
                int flags30 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                PostEditorComposables.ChatConfirmDialog(items, data, composer30, flags30);
                return Unit.INSTANCE;
            }
        }
    }
}
