/*
 * Acts as a single Function2 that, when called with a Composer and an int, calls one of many
 * composable functions picked by selector. It passes up to three stored objects, each cast to the
 * parameter type that function expects. The constructors differ in which argument lands in first,
 * second or third, and several of them fix the selector themselves. The casts in each case must
 * match the constructor that built the instance; a mismatch shows up only at invocation, as a
 * ClassCastException. Most cases forward changedFlags(flags | 1) as the changed mask. A few
 * instead pass flags as a separate plain argument and use a fixed constant as the mask.
 */
package app.contextmenu;

import android.view.View;

import androidx.compose.foundation.layout.LayoutScope;

import app.attach.AttachMenuState;

import app.comment.actions.PostCommentInputUiState;

import app.core.ItemState;
import app.core.PopupHost;
import app.core.PostUnitPositionInteractor;

import app.dispatch3.ItemStateHolder;
import app.dispatch3.LazyItemContent;
import app.dispatch3.LazyItemProvider;

import app.download.AudioPlayer;
import app.download.PlaybackQueue;

import app.feed.FeedFilter;

import app.feed2.SubState;

import post.editor.toolbar.ListEditAction;

import app.post.screen.PostScreenState;

import app.post.ui.CommentComposablesKt;

import app.results.ResultComposables;

import app.sync.flow.KeyedEffects;

import app.ui.choice.ChoiceItem;

import app.ui.common.LinearBarcodeWriter;

import app.ui.compose3.ComposeUtils;

import app.ui.dialogs.PromptComposables;

import app.ui.items.ContainerComposables;
import app.ui.items.SwitchComposables;

import app.ui.layout.BoxLayout;
import app.ui.layout.ContentInsets;
import app.ui.layout.PaddingValues;

import app.ui.list.ListComposables;

import app.ui.paging.VideosComposablesKt;

import app.ui.post_editor.PostEditorComposables;

import app.ui.prompt.PromptState;

import app.ui.selection.SelectionState;

import app.ui.support.ComposableLambdaHolder;
import app.ui.support.SupportComposables;

import app.videoview.StateHolder;
import app.videoview.VideoViewKt;

import app.worker.DBUtil;

import com.google.crypto.tink.shaded.protobuf.LoadContinuation;

import container.ContainerState;

import editor.EditorController;

import functions.SuspendFunction3;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import lambdas.RestartableLambda;

import lazylayout.FeedPagerState;

import media.PlayerState;

import navigation.NavigationController;

import post.state.ItemSwitchState;

import runtime.ComposableLambdas;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import runtime.ValueHolder;

import text.CursorUtil;

import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel;
import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel;

import uicommon.ContentAlignment;
import uicommon.Modifier3;

import units.ScreenDensity;

import values.SessionInfo;

import viewport.ViewportProvider;

public final class ComposeDispatchLambda implements Function2 {
    /**
     * Picks the branch in invoke. Any value without its own case falls to default, which renders
     * PopupHost.Popup and expects first to be an Android View.
     */
    public final int selector;
    /**
     * For most selectors this is the caller's changed mask, which gets bit 0 ORed in; for example,
     * 6 is passed on as 7. Selectors 0, 7, 23, 24, 25 and 28 instead pass it as an ordinary int
     * argument and use a fixed mask.
     */
    public final int flags;
    /**
     * The three payload slots are untyped, and what each one holds depends entirely on selector.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * General form, taking flags before selector. Third is typed as Function1 here, which matches
     * cases such as 2, 4 and 12 that cast third to Function1.
     */
    public ComposeDispatchLambda(int flags, int selector, Object first, Object second, Function1 third) {
        this.selector = selector;
        this.first = first;
        this.third = third;
        this.second = second;
        this.flags = flags;
    }

    /**
     * Fixes selector 1. Colors go into second and modifier into first, the order case 1 casts them
     * back in.
     */
    public ComposeDispatchLambda(ContextMenuColors colors, Modifier3 modifier, RestartableLambda content, int flags) {
        this.selector = 1;
        this.second = colors;
        this.first = modifier;
        this.third = content;
        this.flags = flags;
    }

    /**
     * Fixes selector 7. Key and content are stored unchanged and handed straight to
     * LazyItemContent.ItemContent together with flags.
     */
    public ComposeDispatchLambda(LazyItemProvider provider, Object key, int flags, Object content, int changed) {
        this.selector = 7;
        this.first = provider;
        this.second = key;
        this.flags = flags;
        this.third = content;
    }

    /**
     * General form in slot order (first, second, third), followed by flags and selector.
     */
    public ComposeDispatchLambda(Object first, Object second, Object third, int flags, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Same as the general form, except that third must be a SessionInfo.
     */
    public ComposeDispatchLambda(Object first, Object second, SessionInfo sessionInfo, int changed, int flags, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.third = sessionInfo;
        this.flags = flags;
    }

    /**
     * The modifier goes into first while the two leading arguments fill second and third. This
     * matches cases 5, 12, 14 and 27, which read the modifier from first.
     */
    public ComposeDispatchLambda(Object second, Object third, Modifier3 modifier, int flags, int selector) {
        this.selector = selector;
        this.second = second;
        this.third = third;
        this.first = modifier;
        this.flags = flags;
    }

    /**
     * Fixes selector 23. Case 23 reads list from second, onSelect from third and modifier from
     * first.
     */
    public ComposeDispatchLambda(List list, int flags, Function1 onSelect, Modifier3 modifier, int changed) {
        this.selector = 23;
        this.second = list;
        this.flags = flags;
        this.third = onSelect;
        this.first = modifier;
    }

    /**
     * Fixes selector 24, with text in second and secondaryText in third.
     */
    public ComposeDispatchLambda(Modifier3 modifier, int flags, String text, String secondaryText, int changed) {
        this.selector = 24;
        this.first = modifier;
        this.flags = flags;
        this.second = text;
        this.third = secondaryText;
    }

    /**
     * Fixes selector 28. The interactor goes into second and the callback into third, the reverse
     * of their parameter order.
     */
    public ComposeDispatchLambda(Modifier3 modifier, int flags, Function1 callback, PostUnitPositionInteractor interactor, int changed) {
        this.selector = 28;
        this.first = modifier;
        this.flags = flags;
        this.third = callback;
        this.second = interactor;
    }

    /**
     * Fixes selector 20 for DBUtil.StateLayout. Modifier goes to first, holder to second and
     * content to third.
     */
    public ComposeDispatchLambda(Modifier3 modifier, ValueHolder holder, RestartableLambda content, int flags) {
        this.selector = 20;
        RestartableLambda lambda = ComposableLambdaHolder.lambda;
        this.first = modifier;
        this.second = holder;
        this.third = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        int selector = this.selector;
        int flags = this.flags;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (selector) {
            case 0:
                // Here flags is passed as a trailing value argument, while the changed mask is the
                // constant changedFlags(1).
                ContextMenuUi.MenuItems((Modifier3) first, (ContextMenuColors) second, (Function1) third,
                        (Composer) o1, ComposableLambdas.changedFlags(1), this.flags);
                return Unit.INSTANCE;
            case 1:
                // flags | 1 sets bit 0, the same bit the composables in this package pass to
                // shouldExecute as (i & 1).
                ContextMenuUi.MenuColumn((ContextMenuColors) second, (Modifier3) first, (RestartableLambda) third,
                        (Composer) o1, ComposableLambdas.changedFlags(flags | 1));
                return Unit.INSTANCE;
            case 2:
                LoadContinuation.ActionRow((Modifier3) first, (Function1) third, (Function0) second,
                        (Composer) o1, ComposableLambdas.changedFlags(flags | 1));
                return Unit.INSTANCE;
            case 3:
                BoxLayout.Box((Modifier3) first, (ContentAlignment) second, (RestartableLambda) third,
                        (Composer) o1, ComposableLambdas.changedFlags(flags | 1));
                return Unit.INSTANCE;
            case 4:
                ListComposables.ItemList((FeedPagerState) first, (List) second, (Function1) third,
                        (Composer) o1, ComposableLambdas.changedFlags(flags | 1));
                return Unit.INSTANCE;
            case 5:
                VideosComposablesKt.ContentBackground((SuspendFunction3) second, (RestartableLambda) third,
                        (Modifier3) first, (Composer) o1, ComposableLambdas.changedFlags(flags | 1));
                return Unit.INSTANCE;
            case 6:
                VideoViewKt.VideoContent((LayoutScope) first, (StateHolder) second, (MutableState) third,
                        (Composer) o1, ComposableLambdas.changedFlags(flags | 1));
                return Unit.INSTANCE;
            case 7: {
                LazyItemProvider provider = (LazyItemProvider) first;
                int changed = ComposableLambdas.changedFlags(1);
                // Reads the fields directly. These are the same objects as the locals above: the
                // provider, the key in second and the content in third.
                LazyItemContent.ItemContent(provider, this.second, this.flags, this.third, (Composer) o1, changed);
                return Unit.INSTANCE;
            }
            case 8:
                ((ItemStateHolder) first).SaveableContent(second, (RestartableLambda) third,
                        (Composer) o1, ComposableLambdas.changedFlags(flags | 1));
                return Unit.INSTANCE;
            case 9:
                ComposeUtils.CommentInputPanel((PostScreenState) first, (PostScreenViewModel) second, (PostCommentInputUiState) third,
                        (Composer) o1, ComposableLambdas.changedFlags(flags | 1));
                return Unit.INSTANCE;
            case 10:
                CommentComposablesKt.CollectEffects((FeedPagerState) first, (Function0) second, (Function0) third,
                        (Composer) o1, ComposableLambdas.changedFlags(flags | 1));
                return Unit.INSTANCE;
            case 11:
                ((KeyedEffects) first).Effect((Object[]) second, (Function1) third,
                        (Composer) o1, ComposableLambdas.changedFlags(flags | 1));
                return Unit.INSTANCE;
            case 12:
                LinearBarcodeWriter.FeedTabs((FeedFilter) second, (Function1) third, (Modifier3) first,
                        (Composer) o1, ComposableLambdas.changedFlags(flags | 1));
                return Unit.INSTANCE;
            case 13:
                PostEditorComposables.PostEditorContent((PostEditorScreenViewModel) first, (EditorController) second, (FeedPagerState) third,
                        (Composer) o1, ComposableLambdas.changedFlags(flags | 1));
                return Unit.INSTANCE;
            case 14:
                PostEditorComposables.PostEditorBody((NavigationController) second, (PostEditorScreenViewModel) third, (Modifier3) first,
                        (Composer) o1, ComposableLambdas.changedFlags(flags | 1));
                return Unit.INSTANCE;
            case 15:
                PostEditorComposables.SubStateContent((SubState) first, (ContentInsets) second, (Function0) third,
                        (Composer) o1, ComposableLambdas.changedFlags(flags | 1));
                return Unit.INSTANCE;
            case 16:
                PostEditorComposables.PostEditorScaffold((NavigationController) first, (PostEditorScreenViewModel) second, (ContentInsets) third,
                        (Composer) o1, ComposableLambdas.changedFlags(flags | 1));
                return Unit.INSTANCE;
            case 17:
                SwitchComposables.renderSwitchContent((ItemSwitchState) first, (Function1) third, (PaddingValues) second,
                        (Composer) o1, ComposableLambdas.changedFlags(flags | 1));
                return Unit.INSTANCE;
            case 18:
                PromptComposables.Prompt((PromptState) first, (Function0) second, (Function1) third,
                        (Composer) o1, ComposableLambdas.changedFlags(flags | 1));
                return Unit.INSTANCE;
            case 19:
                SupportComposables.SelectionRow((SelectionState) first, (ChoiceItem) second, (Function0) third,
                        (Composer) o1, ComposableLambdas.changedFlags(flags | 1));
                return Unit.INSTANCE;
            case 20: {
                Modifier3 modifier = (Modifier3) first;
                ValueHolder holder = (ValueHolder) second;
                RestartableLambda lambda = ComposableLambdaHolder.lambda;
                DBUtil.StateLayout(modifier, holder, (RestartableLambda) third,
                        (Composer) o1, ComposableLambdas.changedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 21:
                ResultComposables.AudioQueue((AudioPlayer) first, (PlaybackQueue) second, (ViewportProvider) third,
                        (Composer) o1, ComposableLambdas.changedFlags(flags | 1));
                return Unit.INSTANCE;
            case 22:
                PostEditorComposables.ListEditor((ListEditAction) first, (Set) second, (Function1) third,
                        (Composer) o1, ComposableLambdas.changedFlags(flags | 1));
                return Unit.INSTANCE;
            case 23: {
                List list = (List) second;
                Function1 onSelect = (Function1) third;
                Modifier3 modifier = (Modifier3) first;
                // flags travels as the OptionList's own int argument, so a fixed mask stands in
                // for it here.
                int changed = ComposableLambdas.changedFlags(3073);
                LoadContinuation.OptionList(list, this.flags, onSelect, modifier, (Composer) o1, changed);
                return Unit.INSTANCE;
            }
            case 24: {
                Modifier3 modifier = (Modifier3) first;
                String text = (String) second;
                String secondaryText = (String) third;
                int changed = ComposableLambdas.changedFlags(1);
                // Same pattern as case 23: flags is passed as a value and the changed mask is the
                // constant changedFlags(1).
                CursorUtil.TextRow(modifier, this.flags, text, secondaryText, (Composer) o1, changed);
                return Unit.INSTANCE;
            }
            case 25:
                DBUtil.PlayerActions((PlayerState) first, (Function0) second, (Function0) third,
                        (Composer) o1, ComposableLambdas.changedFlags(1), this.flags);
                return Unit.INSTANCE;
            case 26:
                ContainerComposables.Container((ContainerState) first, (ContentAlignment) second, (RestartableLambda) third,
                        (Composer) o1, ComposableLambdas.changedFlags(flags | 1));
                return Unit.INSTANCE;
            case 27:
                ResultComposables.AttachMenu((AttachMenuState) second, (Function1) third, (Modifier3) first,
                        (Composer) o1, ComposableLambdas.changedFlags(flags | 1));
                return Unit.INSTANCE;
            case 28: {
                Modifier3 modifier = (Modifier3) first;
                Function1 callback = (Function1) third;
                PostUnitPositionInteractor interactor = (PostUnitPositionInteractor) second;
                int changed = ComposableLambdas.changedFlags(7);
                // flags is a value argument here too, and the mask is the constant
                // changedFlags(7).
                ItemState.Content(modifier, this.flags, callback, interactor, (Composer) o1, changed);
                return Unit.INSTANCE;
            }
            default:
                // Reached by any selector not listed above, including values set through the
                // general constructors.
                PopupHost.Popup((View) first, (ScreenDensity) second, (Function0) third,
                        (Composer) o1, ComposableLambdas.changedFlags(flags | 1));
                return Unit.INSTANCE;
        }
    }
}
