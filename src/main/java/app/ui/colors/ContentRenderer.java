/*
 * Wraps a NavHostController and a Modifier in a two-argument function that renders a navigation
 * view when invoked: renderNavigation for variant 0, renderNavigationLegacy for 1, and
 * ScreenViews.renderNavigationFallback for any other value. The two-parameter-plus-int constructor
 * always selects variant 0, while the other takes the variant from its last argument.
 */
package app.ui.colors;

import app.network.call.ScreenViews;

import app.worker.NavigationViews;

import androidx.navigation.NavHostController;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;
public final class ContentRenderer implements Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final Modifier state;
    public final NavHostController config;

    /**
     * The variant comes from i2.
     */
    public ContentRenderer(Modifier modifier3, NavHostController navController, int i, int i2) {
        this.variant = i2;
        this.state = modifier3;
        this.config = navController;
    }

    /**
     * Fixes the variant at 0, so invoke always calls renderNavigation.
     */
    public ContentRenderer(NavHostController navController, Modifier modifier3, int i) {
        this.variant = 0;
        this.config = navController;
        this.state = modifier3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // obj must be an n and obj2 a Number, or the casts throw ClassCastException.
                n composer = (n) obj;
                ((Number) obj2).intValue();
                // Every branch passes updateChangedFlags(1) first, then the controller, the cast
                // first argument and the modifier; the flags are a constant, not derived from any
                // field.
                NavigationViews.renderNavigation(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), this.config, composer, this.state);
                return Unit.INSTANCE;
            case 1:
                n composer2 = (n) obj;
                ((Number) obj2).intValue();
                NavigationViews.renderNavigationLegacy(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), this.config, composer2, this.state);
                return Unit.INSTANCE;
            // Any variant other than 0 or 1 falls through to the fallback renderer in ScreenViews.
            default:
                n composer3 = (n) obj;
                ((Number) obj2).intValue();
                ScreenViews.renderNavigationFallback(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), this.config, composer3, this.state);
                return Unit.INSTANCE;
        }
    }
}
