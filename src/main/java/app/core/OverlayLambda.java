/*
 * Function2 wrapper that draws one of two composables when invoked with a composer: a plain
 * surface when kind is 0, or the post list screen for any other kind. The constructor takes six
 * untyped values, two flag words and the kind. Invoke casts the six values to the types its target
 * needs, so callers must pass them in the matching order.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import composables.ContentLambda;
import decor.StrokeSpec;
import graphics.OutlineShape;
import lazylayout.FeedPagerState;
import posts.PostListState;
import runtime.ComposableLambdas;
import runtime.Composer;
import screens.PostListScreen;
import uicommon.Modifier3;

public final class OverlayLambda implements Function2 {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object onChange;
    public final Object onDismiss;
    public final Object onAction;
    public final Object theme;
    public final int flags;
    public final int changed;

    /**
     * The value i becomes flags, which invoke ORs with 1 and adjusts. The value i2 becomes changed
     * and is passed through unaltered as the second flag word. The value i3 selects the target.
     */
    public OverlayLambda(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, int i, int i2, int i3) {
        this.kind = i3;
        this.primary = obj;
        this.secondary = obj2;
        this.onChange = obj3;
        this.onDismiss = obj4;
        this.onAction = obj5;
        this.theme = obj6;
        this.flags = i;
        this.changed = i2;
    }

    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 reads primary through theme as Modifier3, OutlineShape, SurfaceColorSet,
        // FloatQuint, StrokeSpec and ContentLambda. Any other kind reads them as PostListState,
        // three Function1 callbacks, a Function0 and a FeedPagerState.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                Modifier3 modifier = (Modifier3) this.primary;
                OutlineShape outlineShape = (OutlineShape) this.secondary;
                SurfaceColorSet surfaceColorSet = (SurfaceColorSet) this.onChange;
                FloatQuint floatQuint = (FloatQuint) this.onDismiss;
                StrokeSpec strokeSpec = (StrokeSpec) this.onAction;
                ContentLambda bVar = (ContentLambda) this.theme;
                SurfaceComposables.plainSurface(modifier, outlineShape, surfaceColorSet, floatQuint, strokeSpec, bVar, composer, ComposableLambdas.updateChangedFlags(this.flags | 1), this.changed);
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                PostListState postListState = (PostListState) this.primary;
                Function1 function1 = (Function1) this.secondary;
                Function1 function12 = (Function1) this.onChange;
                Function1 function13 = (Function1) this.onDismiss;
                Function0 function0 = (Function0) this.onAction;
                FeedPagerState feedPagerState = (FeedPagerState) this.theme;
                PostListScreen.content(postListState, function1, function12, function13, function0, feedPagerState, composer2, ComposableLambdas.updateChangedFlags(this.flags | 1), this.changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
