/*
 * Relays view-tree scroll changes to one target view, with a kind fixed at construction deciding
 * how that target is called.
 */
package slider;

import platform.IoUtils;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.slider.Slider;

public final class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final int kind;
    public final View target;

    /**
     * kind must match target's class, a Slider for 0 and an IoUtils otherwise; a mismatch throws
     * ClassCastException only when a scroll fires.
     */
    public ScrollListener(View target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Kind 0 targets a slider; every other kind targets a platform view.
    @Override
    public final void onScrollChanged() {
        switch (this.kind) {
            case 0:
                ((Slider) this.target).w();
                return;
            default:
                ((IoUtils) this.target).handleScrollChanged();
                return;
        }
    }
}
