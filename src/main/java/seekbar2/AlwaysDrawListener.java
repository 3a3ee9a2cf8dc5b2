/*
 * A pre-draw listener that returns true on every call, so it never cancels a draw pass.
 */
package seekbar2;

import android.view.ViewTreeObserver;

public final class AlwaysDrawListener implements ViewTreeObserver.OnPreDrawListener {

    @Override
    public final boolean onPreDraw() {
        return true;
    }
}
