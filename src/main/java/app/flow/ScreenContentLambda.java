/*
 * Navigation destination content with two shared instances: FIRST_SCREEN (kind 0) shows the first
 * screen and SECOND_SCREEN (kind 1) the second. invoke takes the scope, back stack entry, composer
 * and a number, passes them through validateNumberArgs, then draws the chosen screen with changed
 * flags of 0.
 */
package app.flow;

import androidx.compose.runtime.Composer;
import app.compose.content.ComposableContent;

import app.network.call.BuildersKt;

import app.navigation.NavBackStackEntry;

import app.collectors.ComposableScope;

import app.download.AppHelpers;

import com.bumptech.glide.PeriodPickerKt;

import kotlin.Unit;

public final class ScreenContentLambda implements ComposableContent {

    public static final ScreenContentLambda FIRST_SCREEN = new ScreenContentLambda(0);

    public static final ScreenContentLambda SECOND_SCREEN = new ScreenContentLambda(1);

    /**
     * 0 selects the first screen; every other value selects the second.
     */
    public final int kind;

    public ScreenContentLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {

        switch (kind) {
            case 0: {
                final ComposableScope scope = (ComposableScope) obj;
                final NavBackStackEntry entry = (NavBackStackEntry) obj2;
                final Composer composer = (Composer) obj3;
                final Number i = (Number) obj4;
                // The strings are the parameter names handed in with each argument; both branches
                // make this same call before drawing.
                AppHelpers.validateNumberArgs(i, scope, "$this$composable", entry, "it");
                BuildersKt.showFirstScreen(composer, 0);

                return Unit.INSTANCE;
            }

            default: {
                final ComposableScope $this$composable = (ComposableScope) obj;
                final NavBackStackEntry it = (NavBackStackEntry) obj2;
                final Composer composer = (Composer) obj3;
                final Number i = (Number) obj4;
                AppHelpers.validateNumberArgs(i, $this$composable, "$this$composable", it, "it");
                PeriodPickerKt.showSecondScreen(composer, 0);

                return Unit.INSTANCE;
            }
        }


    }
}
