/*
 * Holds, per instance, an observable state seeded with PixelSize(0) and a MeasureCache created
 * with 0.
 */
package app.post.screen;

import runtime.ComposableLambdas;
import runtime.MeasureCache;
import runtime.ObservableState;

import units.PixelSize;

public final class PostScreenState {
    public final ObservableState state = ComposableLambdas.createState(new PixelSize(0));
    public final MeasureCache debounce = new MeasureCache(0);
}
