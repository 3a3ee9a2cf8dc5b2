/*
 * Captures the arguments of one of three composable calls and repeats that call on invoke with the
 * Composer it is given. Each constructor fixes kind: 0 for TextFieldImpl.TextField, 1 for
 * CursorUtil.itemList and 2 for DBUtil.lazyList. Each one spreads its arguments over the same ten
 * object fields in its own order, so the field names describe none of the layouts. invoke reads
 * the fields back with matching casts. Changing a constructor's assignments without changing its
 * case, or the reverse, causes a ClassCastException or swapped arguments when the call is
 * repeated.
 */
package textfield;

import foundation.InteractionSource;

import app.worker.DBUtil;

import layout.LayoutBlock;
import layout.LayoutStyle;
import app.ui.layout.PaddingValues;
import app.ui.layout.PaddingValues2;

import lazy.LazyItemSpec;
import lazy.LazyItemsState;
import lazy.LazyListContent;

import app.callbacks2.PlayerParams;

import cursor.CursorUtil;

import input.ButtonStyle;

import app.events3.EventSource;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for the text field and lazy list composables; {@code kind} selects the target.
 */
public final class ComposeSwitchLambda implements Function2 {
    /**
     * Only 0, 1 or 2 is ever stored, each by exactly one constructor, so the default branch in
     * invoke is reached only by kind 2.
     */
    public final int kind;
    public final Object color;
    public final Object label;
    public final Object checked;
    public final Object modifier;
    public final Object onCheckedChange;
    /**
     * The single boolean slot: isFullscreenEnabled for kind 0, reverseLayout for kind 1 and
     * reverse for kind 2.
     */
    public final boolean enabled;
    public final Object shape;
    public final Object colors;
    public final Object interactionSource;
    public final Object thumbContent;
    /**
     * changedFlags is the first flag word and changedFlags2 the second; both come from the last
     * two constructor arguments.
     */
    public final int changedFlags;
    public final int changedFlags2;

    /**
     * Kind 0 layout: the ten objects go into the fields from color through thumbContent in
     * parameter order, with the boolean in enabled.
     */
    public ComposeSwitchLambda(EntityMapper videoMapper, String pageMessagesCollection, Function2 activeSubscription, ButtonStyle playerError,
                Function2 isPlaying, boolean isFullscreenEnabled, EventSource onFullscreenToggle, PaddingValues2 toggleFullscreen, TextFieldColors seekForward, Function2 playbackSpeed, int seekBackward, int dirtyFlags) {
        kind = 0;
        color = videoMapper;
        label = pageMessagesCollection;
        checked = activeSubscription;
        modifier = playerError;
        onCheckedChange = isPlaying;
        enabled = isFullscreenEnabled;
        shape = onFullscreenToggle;
        colors = toggleFullscreen;
        interactionSource = seekForward;
        thumbContent = playbackSpeed;
        changedFlags = seekBackward;
        changedFlags2 = dirtyFlags;
    }

    /**
     * The kind 1 layout is not in parameter order: thumbContent holds totalItemsCount and modifier
     * holds firstVisibleItemProvider, matching the casts in case 1.
     */
    public ComposeSwitchLambda(LazyItemsState lazyListStateHolder, Modifier loadPrevious,
                LazyListContent viewportHeight, PaddingValues contentPadding,
                LayoutStyle totalItemsCount, LayoutBlock firstVisibleItemProvider,
                InteractionSource interactionSource, boolean reverseLayout,
                PlayerParams restoreScrollCommand, Function1 contentBlock, int reverseLayout2, int dirtyFlags) {
        kind = 1;
        color = lazyListStateHolder;
        label = loadPrevious;
        checked = viewportHeight;
        modifier = firstVisibleItemProvider;
        onCheckedChange = contentPadding;
        enabled = reverseLayout;
        shape = interactionSource;
        colors = restoreScrollCommand;
        // The this prefix is needed because the parameter interactionSource shadows the field;
        // without it the parameter would be assigned to itself and the field left unset.
        this.interactionSource = contentBlock;
        thumbContent = totalItemsCount;
        changedFlags = reverseLayout2;
        changedFlags2 = dirtyFlags;
    }

    /**
     * Kind 2 layout: thumbContent holds source, modifier holds params, shape holds style and
     * colors holds block.
     */
    public ComposeSwitchLambda(Modifier modifier, LazyListContent listContent, LazyItemSpec itemSpec,
                PaddingValues contentPadding, InteractionSource source, boolean reverse,
                PlayerParams params, LayoutStyle style,
                LayoutBlock block, Function1 content, int changed, int changed1) {
        kind = 2;
        // Here modifier is the Modifier parameter, not the field, which is why the field is
        // written as this.modifier below.
        color = modifier;
        label = listContent;
        checked = itemSpec;
        onCheckedChange = contentPadding;
        thumbContent = source;
        enabled = reverse;
        this.modifier = params;
        shape = style;
        colors = block;
        interactionSource = content;
        changedFlags = changed;
        changedFlags2 = changed1;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                EntityMapper videoMapper = (EntityMapper) color;
                String pageMessagesCollection = (String) label;
                Function2 activeSubscription = (Function2) checked;
                ButtonStyle playerError = (ButtonStyle) modifier;
                Function2 isPlaying = (Function2) onCheckedChange;
                boolean isFullscreenEnabled = enabled;
                EventSource onFullscreenToggle = (EventSource) shape;
                PaddingValues2 toggleFullscreen = (PaddingValues2) colors;
                TextFieldColors seekForward = (TextFieldColors) interactionSource;
                Function2 playbackSpeed = (Function2) thumbContent;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Only the first word gets its low bit set; the second goes through
                // updateChangedFlags as stored.
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                int changed1 = RecomposeScopeImplKt.updateChangedFlags(changedFlags2);
                TextFieldImpl.TextField(videoMapper, pageMessagesCollection, activeSubscription, playerError, isPlaying, isFullscreenEnabled, onFullscreenToggle, toggleFullscreen, seekForward, playbackSpeed, composer, changed, changed1);
                return Unit.INSTANCE;
            }
            case 1: {
                LazyItemsState holder = (LazyItemsState) color;
                Modifier loadPrevious = (Modifier) label;
                LazyListContent viewportHeight = (LazyListContent) checked;
                PaddingValues contentPadding = (PaddingValues) onCheckedChange;
                LayoutStyle totalItemsCount = (LayoutStyle) thumbContent;
                LayoutBlock firstVisibleItemProvider = (LayoutBlock) modifier;
                InteractionSource source = (InteractionSource) shape;
                boolean reverseLayout = enabled;
                PlayerParams restoreScrollCommand = (PlayerParams) colors;
                Function1 contentBlock = (Function1) interactionSource;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Unlike the other two cases, the second word changedFlags2 is passed as stored,
                // without updateChangedFlags.
                CursorUtil.itemList(holder, loadPrevious, viewportHeight, contentPadding, totalItemsCount, firstVisibleItemProvider, source, reverseLayout, restoreScrollCommand, contentBlock, composer, $changed, changedFlags2);
                return Unit.INSTANCE;
            }
            default: {
                // These local names don't describe what kind 2 stores; the casts follow the kind 2
                // constructor's layout, for example color holding the Modifier.
                Modifier listModifier = (Modifier) color;
                LazyListContent selectedTabIndex = (LazyListContent) label;
                LazyItemSpec indicator = (LazyItemSpec) checked;
                PaddingValues edgePadding = (PaddingValues) onCheckedChange;
                InteractionSource containerColor = (InteractionSource) thumbContent;
                boolean contentColor = enabled;
                PlayerParams divider = (PlayerParams) modifier;
                LayoutStyle tabs = (LayoutStyle) shape;
                LayoutBlock block = (LayoutBlock) colors;
                Function1 content = (Function1) interactionSource;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                int changed1 = RecomposeScopeImplKt.updateChangedFlags(changedFlags2);
                DBUtil.lazyList(listModifier, selectedTabIndex, indicator, edgePadding, containerColor, contentColor, divider, tabs, block, content, composer, $changed, changed1);
                return Unit.INSTANCE;
            }
        }
    }
}
