/*
 * Renders one of two ComposeHelpers panels with the stored owner, state and two callbacks. Kind 0
 * calls ActionsPanel and any other kind calls SettingsPanel. The first argument is cast to the
 * m0.n composer that is passed on, and the changed flags passed with it are the result of
 * m0.b.D(1).
 */
package app.donates;

import app.db.query.DataSources;
import app.ui.compose2.ComposeHelpers;

import b4.E_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NavigationCallback implements Function2 {
    public final int kind;
    public final E_2 owner;
    public final DataSources state;
    public final Function0 onSuccess;
    public final Function0 onFailure;

    /**
     * The int i parameter is not stored; only kind selects the panel.
     */
    public NavigationCallback(E_2 owner, DataSources state, Function0 onSuccess, Function0 onFailure, int i, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changedFlags;
        switch (kind) {
            case 0: {
                m0.n composer = (m0.n) obj;
                ((Integer) obj2).getClass();
                changedFlags = m0.b.D(1);
                ComposeHelpers.ActionsPanel(owner, state, onSuccess, onFailure, composer, changedFlags);
                break;
            }
            default: {
                m0.n composer = (m0.n) obj;
                ((Integer) obj2).getClass();
                changedFlags = m0.b.D(1);
                ComposeHelpers.SettingsPanel(owner, state, onSuccess, onFailure, composer, changedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
