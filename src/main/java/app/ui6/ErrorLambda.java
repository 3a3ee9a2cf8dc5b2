/*
 * Repeats one MediaUnitViews.titledSection call with its captured title and message ids, tag,
 * modifier, visibility flag and xa.l_2 value, each time it is invoked with a Composer. It then
 * returns Unit and ignores the second argument.
 */
package app.ui6;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import uicommon.MediaUnitViews;

public final class ErrorLambda implements Function2 {
    public final int titleRes;
    public final int messageRes;
    public final String tag;
    public final androidx.compose.ui.Modifier modifier;
    public final boolean visible;
    public final xa.l_2 errorState;
    public final int changedBits;
    public final int defaultBits;

    public ErrorLambda(int titleRes, int messageRes, String tag, androidx.compose.ui.Modifier modifier,
                       boolean visible, xa.l_2 errorState,
                       int changedBits, int defaultBits) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.tag = tag;
        this.modifier = modifier;
        this.visible = visible;
        this.errorState = errorState;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object core, Object p1) {
        Composer c = (Composer) core;
        // ORing 1 into changedBits sets the forced bit before updateChangedFlags, and defaultBits
        // is forwarded as stored, so the replayed titledSection call sees the same default choices
        // as the first one.
        int c16 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        MediaUnitViews.titledSection(
                titleRes,
                messageRes,
                tag,
                modifier,
                visible,
                errorState,
                c,
                c16,
                defaultBits
        );
        return Unit.INSTANCE;
    }
}
