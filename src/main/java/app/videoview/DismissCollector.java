/*
 * For each non-null Unit it receives, calls showFallback on the target with the stored flag, then
 * sets the view model's dismissRequest to null.
 */
package app.videoview;

import kotlin.Unit;

public final class DismissCollector implements dc.j_2 {

    public final FallbackPreviewController target;

    public final boolean visible;

    public final VideoViewState viewModel;

    public DismissCollector(FallbackPreviewController target, boolean visible, VideoViewState viewModel) {
        this.target = target;
        this.visible = visible;
        this.viewModel = viewModel;
    }

    @Override
    public final Object a(Object keySpec, oa.c_2 continuation) {
        // A null value does nothing and still returns Unit; a value that is not a Unit throws
        // ClassCastException.
        if ((Unit) keySpec != null) {
            this.target.showFallback(this.visible);
            this.viewModel.dismissRequest.setValue(null);
        }
        return Unit.INSTANCE;
    }
}
