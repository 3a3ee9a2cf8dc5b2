/*
 * Recomposition callback that re-runs one of eleven composables, chosen by kind, with the
 * arguments it captured. The three Object slots first, second and third hold different types per
 * kind, and each constructor fills them in a layout that the matching branch of invoke casts back.
 * Apart from kind 9, each branch forwards changed with bit 0 set through updateChangedFlags.
 * Adding a kind means matching a constructor's slot layout to the casts in its branch.
 */
package app.compose;

import app.attachment.UploadItem;

import app.core.ButtonComposables;

import app.core.IconButton;

import app.feed.FeedFilter;

import app.lambda.SheetStateHolder;

import app.login.PhoneViewState;

import app.parcel.AppUiHelpers;

import app.ui.common.LinearBarcodeWriter;

import app.ui.compose2.AppUtils;

import app.videostream.ui.AboutScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import to.telnetor.android.analytics.VideoStreamAnalytics$Page;
import to.telnetor.android.ui.videostream.VideoStreamOrientationStateHolder;
import to.telnetor.android.ui.videostream.VideoStreamTab;

import uicommon.AttachmentViewKt;

import androidx.compose.ui.Modifier;
import app.resources.StringResources;

import app.result.ResultKt;

public final class ScreenComposable implements Function2 {
    // Selects which composable this lambda re-invokes.
    public final int kind;
    /**
     * Slot whose type depends on kind, e.g. a String for kinds 0, 2, 8 and 9, a FeedFilter for
     * kind 1 and a Modifier for kind 3.
     */
    public final Object first;
    public final boolean flag;
    /**
     * Usually the click callback; kind 4 puts its content lambda here, kind 7 a Modifier and kind
     * 8 a page.
     */
    public final Object second;
    /**
     * Third slot: a String for kinds 0 and 8, a Function1 for kinds 1, 6 and 7, and a Modifier,
     * lambda, holder or second callback elsewhere.
     */
    public final Object third;
    /**
     * Flag mask from the original call, except for kind 9, where it is a plain int argument.
     */
    public final int changed;

    /**
     * Layout of kinds 2, 5 and the default branch: second must be a Function0, and third is a
     * Modifier or, for the default, another Function0.
     */
    public ScreenComposable(Object first, boolean flag, Function0 second, Object third, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }

    /**
     * Fixes kind 9; changed holds the int later passed as VideoStreamScreen's second argument, and
     * the last parameter is not stored.
     */
    public ScreenComposable(String first, int changed, boolean flag, Function0 second, VideoStreamOrientationStateHolder third, int unusedFlags) {
        this.kind = 9;
        this.first = first;
        this.changed = changed;
        this.flag = flag;
        this.second = second;
        this.third = third;
    }

    /**
     * Layout of kinds 0 and 8: strings in first and third, with second a Function0 for kind 0 or a
     * page for kind 8.
     */
    public ScreenComposable(String first, String third, boolean flag, Object second, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.flag = flag;
        this.second = second;
        this.changed = changed;
    }

    /**
     * Fixes kind 3, with the Modifier in first and the content lambda in third.
     */
    public ScreenComposable(Function0 second, boolean flag, Modifier first, androidx.compose.runtime.internal.ComposableLambda third, int changed) {
        this.kind = 3;
        this.second = second;
        this.flag = flag;
        this.first = first;
        this.third = third;
        this.changed = changed;
    }

    /**
     * Fixes kind 4; unlike kind 3 the callback goes in first, the Modifier in third and the
     * content lambda in second.
     */
    public ScreenComposable(boolean flag, Function1 first, Modifier third, androidx.compose.runtime.internal.ComposableLambda second, int changed) {
        this.kind = 4;
        this.flag = flag;
        this.first = first;
        this.third = third;
        this.second = second;
        this.changed = changed;
    }

    /**
     * Layout of kinds 1, 6 and 7: a Function1 in third, with second a Function0 for kinds 1 and 6
     * or a Modifier for kind 7.
     */
    public ScreenComposable(Object first, boolean flag, Function1 third, Object second, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.flag = flag;
        this.third = third;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Each branch casts the slots back to the types its target needs; a slot filled by the
        // wrong constructor throws ClassCastException here rather than when the object is built.
        switch (this.kind) {
            case 0: {
                String firstText = (String) this.first;
                String secondText = (String) this.third;
                Function0 onClick = (Function0) this.second;
                n composer = (n) composerArg;
                ((Integer) changedArg).intValue();
                // Bit 0 is ORed in before updateChangedFlags, so a stored 4 goes in as 5 and a
                // stored 5 stays 5.
                int updated = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ResultKt.ResultRow(firstText, secondText, this.flag, onClick, composer, updated);
                return Unit.INSTANCE;
            }
            case 1: {
                FeedFilter feedFilter = (FeedFilter) this.first;
                Function1 onSelect = (Function1) this.third;
                Function0 onClick = (Function0) this.second;
                n composer = (n) composerArg;
                ((Integer) changedArg).getClass();
                int updated = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // FeedTabBar takes the callbacks in the order third then second, opposite to their
                // field order.
                LinearBarcodeWriter.FeedTabBar(feedFilter, this.flag, onSelect, onClick, composer, updated);
                return Unit.INSTANCE;
            }
            case 2: {
                String text = (String) this.first;
                Function0 onClick = (Function0) this.second;
                Modifier modifier = (Modifier) this.third;
                n composer = (n) composerArg;
                ((Integer) changedArg).getClass();
                int updated = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AppUiHelpers.renderActionButton(text, this.flag, onClick, modifier, composer, updated);
                return Unit.INSTANCE;
            }
            case 3: {
                Function0 onClick = (Function0) this.second;
                Modifier modifier = (Modifier) this.first;
                androidx.compose.runtime.internal.ComposableLambda content = (androidx.compose.runtime.internal.ComposableLambda) this.third;
                n composer = (n) composerArg;
                ((Integer) changedArg).getClass();
                int updated = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ButtonComposables.renderButton(onClick, this.flag, modifier, content, composer, updated);
                return Unit.INSTANCE;
            }
            case 4: {
                Function1 onChange = (Function1) this.first;
                Modifier modifier = (Modifier) this.third;
                androidx.compose.runtime.internal.ComposableLambda content = (androidx.compose.runtime.internal.ComposableLambda) this.second;
                n composer = (n) composerArg;
                ((Integer) changedArg).getClass();
                int updated = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                IconButton.renderIconButton(this.flag, onChange, modifier, content, composer, updated);
                return Unit.INSTANCE;
            }
            case 5: {
                PhoneViewState phoneViewState = (PhoneViewState) this.first;
                Function0 onClick = (Function0) this.second;
                Modifier modifier = (Modifier) this.third;
                n composer = (n) composerArg;
                ((Integer) changedArg).getClass();
                int updated = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                StringResources.renderPhoneStep(phoneViewState, this.flag, onClick, modifier, composer, updated);
                return Unit.INSTANCE;
            }
            case 6: {
                SheetStateHolder sheetStateHolder = (SheetStateHolder) this.first;
                Function1 onSelect = (Function1) this.third;
                Function0 onClick = (Function0) this.second;
                n composer = (n) composerArg;
                ((Integer) changedArg).getClass();
                int updated = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AppUtils.ShowAdapterPanel(sheetStateHolder, this.flag, onSelect, onClick, composer, updated);
                return Unit.INSTANCE;
            }
            case 7: {
                VideoStreamTab videoStreamTab = (VideoStreamTab) this.first;
                Function1 onSelect = (Function1) this.third;
                Modifier modifier = (Modifier) this.second;
                n composer = (n) composerArg;
                ((Integer) changedArg).getClass();
                int updated = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AboutScreenKt.drawTabItem(videoStreamTab, this.flag, onSelect, modifier, composer, updated);
                return Unit.INSTANCE;
            }
            case 8: {
                String firstText = (String) this.first;
                String secondText = (String) this.third;
                VideoStreamAnalytics$Page page = (VideoStreamAnalytics$Page) this.second;
                n composer = (n) composerArg;
                ((Integer) changedArg).intValue();
                int updated = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AboutScreenKt.showStreamPage(firstText, secondText, this.flag, page, composer, updated);
                return Unit.INSTANCE;
            }
            case 9: {
                String text = (String) this.first;
                Function0 onClick = (Function0) this.second;
                VideoStreamOrientationStateHolder orientationStateHolder = (VideoStreamOrientationStateHolder) this.third;
                n composer = (n) composerArg;
                ((Integer) changedArg).getClass();
                // changed is a value argument here, so the flags come from a fixed constant
                // through updateChangedFlags instead of changed | 1.
                AboutScreenKt.VideoStreamScreen(text, this.changed, this.flag, onClick, orientationStateHolder, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(3073));
                return Unit.INSTANCE;
            }
            // Any kind above 9 or below 0 lands here, so it expects an UploadItem in first and
            // callbacks in second and third.
            default: {
                UploadItem uploadItem = (UploadItem) this.first;
                Function0 onFirstClick = (Function0) this.second;
                Function0 onSecondClick = (Function0) this.third;
                n composer = (n) composerArg;
                ((Integer) changedArg).getClass();
                int updated = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AttachmentViewKt.ActionButtons(uploadItem, this.flag, onFirstClick, onSecondClick, composer, updated);
                return Unit.INSTANCE;
            }
        }
    }
}
