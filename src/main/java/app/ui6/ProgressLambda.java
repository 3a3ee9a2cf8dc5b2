/*
 * Repeats a MediaUnitViews.actionButton call with its captured resource ids, tag, modifier, icon
 * id, dismissible flag and dismiss callback, each time it is invoked with a Composer. It returns
 * Unit, and the second invoke argument is ignored.
 */
package app.ui6;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import uicommon.MediaUnitViews;

public final class ProgressLambda implements Function2 {
    public final int titleRes;
    public final int messageRes;
    public final String tag;
    public final androidx.compose.ui.Modifier modifier;
    public final int iconRes;
    public final boolean dismissible;
    public final Function0 onDismiss;
    public final int changedBits;
    public final int defaultBits;

    public ProgressLambda(int titleRes, int messageRes, String tag, androidx.compose.ui.Modifier modifier,
                          int iconRes, boolean dismissible, Function0 onDismiss,
                          int changedBits, int defaultBits) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.tag = tag;
        this.modifier = modifier;
        this.iconRes = iconRes;
        this.dismissible = dismissible;
        this.onDismiss = onDismiss;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object core, Object p1) {
        Composer c = (Composer) core;
        // ORing 1 into changedBits before updateChangedFlags forces the replayed actionButton
        // call. defaultBits is forwarded exactly as stored, so parameters left to their defaults
        // on the first call keep them.
        int c16 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        MediaUnitViews.actionButton(
                titleRes,
                messageRes,
                tag,
                modifier,
                iconRes,
                dismissible,
                onDismiss,
                c,
                c16,
                defaultBits
        );
        return Unit.INSTANCE;
    }
}
