package app.ui.colors;

import app.network.call.ScreenViews;

import app.worker.NavigationViews;

import b4.E_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import m0.n;

import y0.s_2;

public final class ContentRenderer implements Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final s_2 state;
    public final E_2 config;

    public ContentRenderer(s_2 modifier3, E_2 navController, int i, int i2) {
        this.variant = i2;
        this.state = modifier3;
        this.config = navController;
    }

    /**
     * Always builds variant 0, the renderNavigation body.
     */
    public ContentRenderer(E_2 navController, s_2 modifier3, int i) {
        this.variant = 0;
        this.config = navController;
        this.state = modifier3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // 0 and 1 pick the two NavigationViews renderers; every other value falls to the
        // ScreenViews fallback. These renderers take the int first and the composer third.
        switch (this.variant) {
            case 0:
                n composer = (n) obj;
                ((Number) obj2).intValue();
                NavigationViews.renderNavigation(m0.b.D(1), this.config, composer, this.state);
                return Unit.INSTANCE;
            case 1:
                n composer2 = (n) obj;
                ((Number) obj2).intValue();
                NavigationViews.renderNavigationLegacy(m0.b.D(1), this.config, composer2, this.state);
                return Unit.INSTANCE;
            default:
                n composer3 = (n) obj;
                ((Number) obj2).intValue();
                ScreenViews.renderNavigationFallback(m0.b.D(1), this.config, composer3, this.state);
                return Unit.INSTANCE;
        }
    }
}
