/*
 * A two-argument callback bound to a FeedScreenViewModel, whose behaviour is fixed by the
 * constructor used. Kind 0 treats the first argument as a composer and renders FeedScreen. Kind 1
 * takes a Long and a Boolean, wraps them in a VideoStreamLike event and passes that event to the
 * view model's handleEvent.
 */
package app.feed.filter;

import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel;

import app.ui.common.LinearBarcodeWriter;

import feed.coroutines.VideoStreamLike;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FeedViewModelLambda implements Function2 {
    public final int kind;
    public final FeedScreenViewModel viewModel;

    /**
     * The int parameter only distinguishes this overload; kind is always 0 here.
     */
    public FeedViewModelLambda(FeedScreenViewModel feedScreenViewModel, int i) {
        this.kind = 0;
        this.viewModel = feedScreenViewModel;
    }

    public FeedViewModelLambda(FeedScreenViewModel feedScreenViewModel) {
        this.kind = 1;
        this.viewModel = feedScreenViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                m0.n composer = (m0.n) obj;
                int i = m0.b.D(1);
                LinearBarcodeWriter.FeedScreen(this.viewModel, composer, i);
                return Unit.a;
            default:
                // Both arguments are unboxed, so a null Long or Boolean throws a
                // NullPointerException at this point.
                long longValue = (Long) obj;
                boolean booleanValue = (Boolean) obj2;
                VideoStreamLike videoStreamLike = new VideoStreamLike(longValue, booleanValue);
                this.viewModel.handleEvent(videoStreamLike);
                return Unit.a;
        }
    }
}
