/*
 * Composable callback that captures everything the post screen body needs: the padding, view
 * model, four callbacks, pager state, view state registry and navigation controller. On invoke it
 * passes them unchanged to PostScreenBody together with the given Composer. The final int
 * constructor parameter is not stored.
 */
package app.post.ui;

import app.videoview.ViewStateRegistry;
import app.ui.helpers.AppHelpers;
import app.ui.layout.PaddingValues;

import nav.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import lazylayout.FeedPagerState;

import runtime.ComposableLambdas;
import androidx.compose.runtime.Composer;

import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel;

public final class PostScreenLambda2 implements Function2 {
    public final FeedPagerState feedPagerState;
    public final Function1 onAction;
    public final Function1 onEvent;
    public final Function1 onNavigate;
    public final Function0 onBack;
    public final PaddingValues padding;
    public final PostScreenViewModel viewModel;
    public final ViewStateRegistry viewStateRegistry;
    public final NavController navController;

    /**
     * Constructor order differs from field order: onNavigate and onBack come before onEvent, and
     * callers must pass the values in this order.
     */
    public PostScreenLambda2(PaddingValues padding, PostScreenViewModel viewModel, Function1 onAction, Function1 onNavigate,
            Function0 onBack, Function1 onEvent, FeedPagerState feedPagerState, ViewStateRegistry viewStateRegistry,
            NavController navController, int unused) {
        this.padding = padding;
        this.viewModel = viewModel;
        this.onAction = onAction;
        this.onNavigate = onNavigate;
        this.onBack = onBack;
        this.onEvent = onEvent;
        this.feedPagerState = feedPagerState;
        this.viewStateRegistry = viewStateRegistry;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object obj, Object changedValue) {
        Composer composer = (Composer) obj;
        ((Number) changedValue).intValue();
        // The incoming changed value is read and dropped, so PostScreenBody always receives
        // updateChangedFlags(1).
        int changed = ComposableLambdas.updateChangedFlags(1);
        // Arguments go out in the same order the constructor took them, so onAction, onNavigate,
        // onBack and onEvent keep their positions.
        AppHelpers.PostScreenBody(padding, viewModel, onAction, onNavigate, onBack, onEvent, feedPagerState,
                viewStateRegistry, navController, composer, changed);
        return Unit.INSTANCE;
    }
}
