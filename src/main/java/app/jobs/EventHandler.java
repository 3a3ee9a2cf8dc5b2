/*
 * Handles each value emitted to a() according to kind, either writing a result into the shared
 * MutableState or reading a callback from it and calling that. Each case casts both the value and
 * the state's content to the types that kind expects, so a handler must be built with a matching
 * state. Every case returns Unit.
 */
package app.jobs;

import android.webkit.WebView;
import app.blog.model.Completed;
import app.blog.model.Outcome;
import app.blog.model.Progress;
import app.flow.RootScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import m0.MutableState;
import oa.Continuation;

public final class EventHandler implements dc.j_2 {
    public final int kind;
    public final MutableState state;

    public EventHandler(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override // dc.j_2
    public final Object a(Object obj, Continuation continuation) {
        switch (kind) {
            case 0:
                String str = (String) obj;
                BottomNavTab.Companion.getClass();
                // Emitted strings are treated as routes; an unknown route leaves the selected tab
                // unchanged instead of clearing it.
                BottomNavTab bottomNavTab = NavItemLookup.findByRoute(str);
                if (bottomNavTab != null) {
                    state.setValue(bottomNavTab);
                }
                return Unit.a;
            case 1:
                String title = (String) obj;
                // Here the state holds a Function1 that receives each non-null title; a null title
                // is ignored.
                if (title != null) {
                    m0.C_2 rootTitle = RootScreenKt.LocalRootTitle;
                    ((Function1) state.getValue()).invoke(title);
                }
                return Unit.a;
            case 2:
                v1.r_2 size = (v1.r_2) obj;
                if (size != null) {
                    long j = size.a;
                    // The long packs two ints, the high 32 bits and the low 32 bits, and both must
                    // be positive to be stored; e.g. high 1080 with low 1920 is kept, while high
                    // 1080 with low 0 is dropped and the last stored size stays.
                    if (((int) (j >> 32)) > 0 && ((int) (j & 4294967295L)) > 0) {
                        state.setValue(new v1.r_2(j));
                    }
                }
                return Unit.a;
            case 3:
                Outcome outcome = (Outcome) obj;
                if (outcome instanceof Progress) {
                    Float f = ((Progress) outcome).progress;
                    // The state holds a nested MutableState of the progress: it is created on the
                    // first Progress and only has its value set afterwards.
                    if (((MutableState) state.getValue()) == null) {
                        state.setValue(new m0.d0_2(f.floatValue()));
                    } else {
                        MutableState mutableState = (MutableState) state.getValue();
                        if (mutableState != null) {
                            mutableState.setValue(f);
                        }
                    }
                } else if (!(outcome instanceof Completed) && outcome != null) {
                    throw new la.q_2(0);
                } else {
                    state.setValue(null);
                }
                return Unit.a;
            case 4:
                i0.y4_2 swipeValue = (i0.y4_2) obj;
                // Only the two swipe end values trigger the stored callback; any other value is
                // ignored.
                if (swipeValue == i0.y4_2.StartToEnd || swipeValue == i0.y4_2.EndToStart) {
                    ((Function0) state.getValue()).invoke();
                }
                return Unit.a;
            case 5:
                // The new value is built by F0.u_2.b from the emitted number and the current
                // value's a field, so the state must already hold an F0.u_2.
                state.setValue(new F0.u_2(F0.u_2.b(((Number) obj).floatValue(), ((F0.u_2) state.getValue()).a)));
                return Unit.a;
            default:
                WebView webView;
                s6.g_2 loadRequest = (s6.g_2) obj;
                // The load is skipped while no WebView is held; loadUrl receives the request's a
                // as the URL and b as the extra headers.
                if ((loadRequest instanceof s6.g_2) && (webView = (WebView) state.getValue()) != null) {
                    webView.loadUrl(loadRequest.a, loadRequest.b);
                }
                return Unit.a;
        }
    }
}
