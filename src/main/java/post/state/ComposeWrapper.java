/*
 * Packs the arguments of one of seven composable calls into a single Function2 that can be passed
 * around and invoked later with a Composer. Each constructor fixes kind and spreads its arguments
 * over the shared slots first to fourth, flag and changed, in an order that differs per
 * constructor. invoke reads kind, casts each slot back and calls the matching composable. A
 * constructor's slot layout and the casts in its invoke branch must change together, since a
 * mismatch only shows up as a ClassCastException at call time.
 */
package post.state;

import app.ui.layout.PaddingValues2;

import videoview.VideoContext;

import core.PostUnitPositionInteractor;
import core.ChipSymbol;
import app.core.ChipKt;

import app.ui.compose2.UiHelpers;
import app.ui.util.AppUtils;

import graphics.ColorValue;
import chip.ChipState;
import animation.AnimationSpec;
import modifier.Modifier3;
import ui.overlay.EditPostTextState;

import runtime.ComposableLambdas;
import androidx.compose.runtime.Composer;

import uicommon.PriceSections;
import uicommon.ChatMessageUnits;
import uicommon.PostUnitComposables;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.data.db.entities.PostUnit;

// kind selects which composable invoke renders and how the shared fields are read.
public final class ComposeWrapper implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final Object third;
    public final Object fourth;
    /**
     * Usually the caller's changed bits, but kind 2 stores its trailing int here and kind 6 stores
     * mediaState, so its meaning depends on kind.
     */
    public final int changed;

    public ComposeWrapper(String title, String subTitle, boolean value, Function1 onValueChange, PaddingValues2 contentPadding, int i) {
        this.kind = 0;
        this.first = title;
        this.second = subTitle;
        this.flag = value;
        this.third = onValueChange;
        this.fourth = contentPadding;
        this.changed = i;
    }

    public ComposeWrapper(EditPostTextState state, boolean enable, Function1 onStyleClick, Modifier3 modifier, Function1 content, int i) {
        this.kind = 1;
        this.first = state;
        this.flag = enable;
        this.third = onStyleClick;
        this.second = modifier;
        this.fourth = content;
        this.changed = i;
    }

    /**
     * The first int argument i is dropped; only i2 is kept, and invoke passes it on as the
     * trailing argument of SubscribeButton.
     */
    public ComposeWrapper(Function0 onSubscribe, ColorValue color, String testTag, Modifier3 modifier, boolean enabled, int i, int i2) {
        this.kind = 2;
        this.second = onSubscribe;
        this.third = color;
        this.first = testTag;
        this.fourth = modifier;
        this.flag = enabled;
        this.changed = i2;
    }

    public ComposeWrapper(boolean selected, ChipState chipState, Function0 onClick, ChipSymbol symbol, AnimationSpec animationSpec, int i) {
        this.kind = 3;
        this.flag = selected;
        this.first = chipState;
        this.second = onClick;
        this.third = symbol;
        this.fourth = animationSpec;
        this.changed = i;
    }

    public ComposeWrapper(PostUnit value, boolean largeMessage, VideoContext videoContext, Function1 handleEvent, String testTag, int i) {
        this.kind = 4;
        this.second = value;
        this.flag = largeMessage;
        this.fourth = videoContext;
        this.third = handleEvent;
        this.first = testTag;
        this.changed = i;
    }

    public ComposeWrapper(boolean loginRequired, PostUnit recipient, VideoContext videoContext, Function0 onAuthClick, String testTag, int i) {
        this.kind = 5;
        this.flag = loginRequired;
        this.second = recipient;
        this.third = videoContext;
        this.fourth = onAuthClick;
        this.first = testTag;
        this.changed = i;
    }

    /**
     * No changed bits are kept for this kind: mediaState occupies changed and reaches
     * showPriceSection as its third argument, while i is discarded.
     */
    public ComposeWrapper(String title, boolean compact, int mediaState, List sortedOptions, Function0 selectedOptionKey, Modifier3 modifier, int i) {
        this.kind = 6;
        this.first = title;
        this.flag = compact;
        this.changed = mediaState;
        this.second = sortedOptions;
        this.third = selectedOptionKey;
        this.fourth = modifier;
    }


    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (kind) {
            case 0: {
                Composer $composer = (Composer) composer;
                // OR-ing 1 into changed means bit 0 is always set before updateChangedFlags, e.g.
                // a stored 6 becomes 7; kinds 0, 1, 3, 4 and 5 all follow this pattern.
                int $changed = ComposableLambdas.updateChangedFlags(changed | 1);
                UiHelpers.SwitchRow((String) first, (String) second, flag, (Function1) third, (PaddingValues2) fourth, $composer, $changed);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer $composer = (Composer) composer;
                int $changed = ComposableLambdas.updateChangedFlags(changed | 1);
                AppUtils.styleEditor((EditPostTextState) first, flag, (Function1) third, (Modifier3) second, (Function1) fourth, $composer, $changed);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer $composer2 = (Composer) composer;
                // The flags come from the constant 1 rather than changed, because for this kind
                // changed carries i2, which is passed separately as the last argument.
                int $changed2 = ComposableLambdas.updateChangedFlags(1);
                PostUnitPositionInteractor.SubscribeButton((Function0) second, (ColorValue) third, (String) first, (Modifier3) fourth, flag, $composer2, $changed2, changed);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer $composer3 = (Composer) composer;
                int $changed3 = ComposableLambdas.updateChangedFlags(changed | 1);
                ChipKt.Chip(flag, (ChipState) first, (Function0) second, (ChipSymbol) third, (AnimationSpec) fourth, $composer3, $changed3);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer $composer4 = (Composer) composer;
                int $changed4 = ComposableLambdas.updateChangedFlags(changed | 1);
                PostUnitComposables.PostUnitItem((PostUnit) second, flag, (VideoContext) fourth, (Function1) third, (String) first, $composer4, $changed4);
                return Unit.INSTANCE;
            }
            case 5: {
                Composer $composer5 = (Composer) composer;
                int $changed5 = ComposableLambdas.updateChangedFlags(changed | 1);
                ChatMessageUnits.renderUnit(flag, (PostUnit) second, (VideoContext) third, (Function0) fourth, (String) first, $composer5, $changed5);
                return Unit.INSTANCE;
            }
            // Reached only by kind 6, since every constructor sets kind to a value from 0 to 6.
            default: {
                Composer $composer6 = (Composer) composer;
                // A fixed constant supplies the flags, because this kind keeps no changed bits of
                // its own.
                int $changed6 = ComposableLambdas.updateChangedFlags(196609);
                PriceSections.showPriceSection((String) first, flag, changed, (List) second, (Function0) third, (Modifier3) fourth, $composer6, $changed6);
                return Unit.INSTANCE;
            }
        }
    }

}
