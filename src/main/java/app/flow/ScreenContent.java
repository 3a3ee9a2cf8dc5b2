/*
 * Composable content callback with two forms chosen by kind: kind 0 renders the root content from
 * two view models and a NavBarState, kind 1 renders a LinkRow from a list, a layout scope and a
 * modifier. Each constructor puts its three objects into first, second and third in a fixed order,
 * and invoke casts them back in that same order, so the two must change together.
 */
package app.flow;

import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.database.ForeignKeyUtils;

import app.events2.RootViewModel2;

import app.jobs.NavBarState;

import app.ui.compose2.UiHelpers;

import app.ui.layout.LayoutScope;

import app.ui.modifier.Modifier3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.ui.root.viewmodels.RootViewModel;

/**
 * Screen content lambda
 */
public final class ScreenContent implements Function2 {

    /**
     * Set by the constructor used: 0 for the view model form, 1 for the list form; invoke treats
     * every value other than 0 as the list form.
     */
    public final int kind;

    public final Object first;
    public final Object second;
    public final Object third;
    public final float density;

    /**
     * The last int argument is neither stored nor read.
     */
    public ScreenContent(final RootViewModel2 model2, final RootViewModel model, final NavBarState store,
                         final float density, int dummy) {
        kind = 0;
        this.first = model2;
        this.second = model;
        this.third = store;

        this.density = density;
    }

    public ScreenContent(final List items, final LayoutScope scope,
                         final float density, final Modifier3 modifier3, int dummy) {
        kind = 1;
        this.first = items;
        this.second = scope;

        this.density = density;
        this.third = modifier3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {

        switch (kind) {
            case 0: {
                final RootViewModel2 model2 = (RootViewModel2) this.first;
                final RootViewModel model = (RootViewModel) this.second;
                final NavBarState store = (NavBarState) this.third;
                final Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The changed flags come from the constant 1, not from the caller's argument.
                int i = RecomposeScopeImplKt.updateChangedFlags(1);
                ForeignKeyUtils.renderRootContent(model2, model, store, this.density, composer, i);

                return Unit.INSTANCE;
            }

            default: {
                final List list = (List) this.first;
                final LayoutScope layoutscope = (LayoutScope) this.second;
                final Modifier3 modifier3 = (Modifier3) this.third;

                final Composer composer = (Composer) obj;

                ((Integer) obj2).getClass();

                // The list form passes the constant 3505 instead of the caller's flags.
                int i = RecomposeScopeImplKt.updateChangedFlags(3505);

                // density and modifier3 go to LinkRow unchanged, in the order the constructor
                // stored them.
                UiHelpers.LinkRow(list, layoutscope, this.density, modifier3, composer, i);

                return Unit.INSTANCE;
            }
        }
    }
}
