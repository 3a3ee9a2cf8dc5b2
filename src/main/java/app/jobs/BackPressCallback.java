/*
 * Routes one overridden callback, b(), to one of four handlers chosen by the kind fixed at
 * construction, each casting the stored owner to the type that kind expects. The two constructors
 * differ only in the flag given to the superclass: true for the first, false for the second.
 */
package app.jobs;

import app.blog.model.ExitAppEvent;
import app.ui.helpers.AppHelpers;
import to.telnetor.android.ui.root.MainActivity;

public final class BackPressCallback extends g.p_2 {
    public final int kind;
    public final Object owner;

    public BackPressCallback(int i, Object obj) {
        super(true);
        this.kind = i;
        this.owner = obj;
    }

    public BackPressCallback(Object obj, boolean invalid, int i) {
        super(false);
        this.kind = i;
        this.owner = obj;
    }

    @Override // g.p_2
    public final void b() {
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) owner;
                // The exit event is posted only when this activity is the root of its task;
                // otherwise back handling goes on without it.
                if (mainActivity.isTaskRoot()) {
                    AppHelpers.getSubscriptionStatus().N(ExitAppEvent.INSTANCE);
                }
                // The a().c() call runs only between f(false) and f(true), and f(true) is reached
                // only if that call returns without throwing.
                f(false);
                mainActivity.a().c();
                f(true);
                return;
            case 1:
                ((b4.E_2) owner).v();
                return;
            case 2:
                ((z1.c_2) owner).invoke(this);
                return;
            // Any kind other than 0, 1 or 2 lands here, so the owner must then be of this fragment
            // manager type or the cast throws ClassCastException.
            default:
                androidx.fragment.app.c_2 fragmentManager = (androidx.fragment.app.c_2) owner;
                fragmentManager.y(true);
                // After y(true), P() runs when h.a is true; otherwise g.c() runs.
                if (fragmentManager.h.a) {
                    fragmentManager.P();
                    return;
                } else {
                    fragmentManager.g.c();
                    return;
                }
        }
    }
}
