package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import m0.Composer;

import uicommon.AttachmentViewKt;

/**
 * Composable body that draws one of three icons sized or scaled by the captured float.
 */
public final class IconLambda implements Function2 {
    public final int kind;
    public final float mode;

    /**
     * Only i2 (kind) and the float are kept; the leading int is not stored.
     */
    public IconLambda(int i, float f, int i2) {
        this.kind = i2;
        this.mode = f;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int i = this.kind;
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // 0 shows the loading placeholder and 1 shows the empty-state icon. Any other value shows
        // the progress bar. Every branch passes m0.b.D(1).
        switch (i) {
            case 0:
                int changed = m0.b.D(1);
                AudioItemKt.LoadingPlaceholder(this.mode, composer, changed);
                return Unit.a;
            case 1:
                int changed2 = m0.b.D(1);
                AudioItemKt.EmptyStateIcon(this.mode, composer, changed2);
                return Unit.a;
            default:
                int changed3 = m0.b.D(1);
                AttachmentViewKt.ProgressBar(this.mode, composer, changed3);
                return Unit.a;
        }
    }
}
