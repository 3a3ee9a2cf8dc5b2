/*
 * No-argument action over an AnchoredPopupPosition: kind 0 hides the popup, and any other kind
 * returns half the smaller packed icon dimension of the current layout, or null when no layout is
 * set.
 */
package app.videoview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final /* synthetic */ class ZeroArgAction implements Function0 {
    public final int kind;
    public final AnchoredPopupPosition owner;


    public ZeroArgAction(AnchoredPopupPosition anchoredPopupPosition, int i) {
        this.kind = i;
        this.owner = anchoredPopupPosition;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.owner.hide();
                return Unit.INSTANCE;
            default:
                Layout2 layout = (Layout2) this.owner.currentState.getValue();
                Integer num = null;
                if (layout != null) {
                    // With 40 in the high half and 30 in the low half, this gives min(40, 30) / 2
                    // = 15; integer division rounds odd values down.
                    long j = layout.iconSize;
                    // half of the smaller of the two packed 32-bit dimensions
                    num = Integer.valueOf(Math.min((int) (j >> 32), (int) (j & 4294967295L)) / 2);
                }
                return num;
        }
    }
}
