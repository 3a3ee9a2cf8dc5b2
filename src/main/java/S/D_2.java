/*
 * Composable body that, unless skipped, builds the modifier chain of a scrolling text field and
 * passes it with a C_2 content lambda to UiUtils.CenteredContainer. Each run picks the cursor
 * offset from the selection end that moved since the last run and stores the new selection in the
 * shared B0_2. It then chooses L0_2 or Q_2 as the scroll modifier from the B0_2 orientation state.
 * Both get a SwitchFunction0 over state that is remembered in the composer.
 */
package S;

import F.X0_2;

import app.functions2.SwitchFunction0;
import app.post.ui.ButtonContentLambda;
import app.storage3.UiUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class D_2 implements Function2 {
    public final b0_2 a;
    public final i1.S_2 b;
    public final int c;
    public final int d;
    public final B0_2 e;
    public final n1.u_2 f;
    public final n1.D_2 g;
    public final y0.s_2 h;
    public final y0.s_2 i;
    public final y0.s_2 j;
    public final y0.s_2 k;
    public final P.b l;
    public final d0.b0_2 m;
    public final boolean v;
    public final Function1 w;
    public final n1.o H;
    public final v1.e_2 J;

    public D_2(b0_2 a, i1.S_2 b, int c, int d, B0_2 e, n1.u_2 f, n1.D_2 g, y0.s_2 h, y0.s_2 i, y0.s_2 j, y0.s_2 k,
            P.b l, d0.b0_2 m, boolean v, Function1 w, n1.o H, v1.e_2 J) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.v = v;
        this.w = w;
        this.H = H;
        this.J = J;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        m0.n composer = (m0.n) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Low two bits equal to 2 mean the caller allows skipping; when P declines to run the
        // body, S records the skip.
        boolean shouldCompose = (changed & 3) != 2;
        int forceBit = changed & 1;
        m0.s_2 impl = (m0.s_2) composer;
        if (impl.P(forceBit, shouldCompose)) {
            b0_2 state = this.a;
            // The minimum width is read from state.g on every run that is not skipped.
            float minWidth = ((v1.i_2) state.g.getValue()).a;
            y0.s_2 sized = androidx.compose.foundation.layout.d_2.f(y0.p_2.a, minWidth, 0.0F, 2);
            y0.s_2 withLines = y0.a_2.a(sized, new P_2(this.c, this.d, this.b));
            boolean stateChanged = impl.h(state);
            Object cached = impl.M();
            // The provider is rebuilt when state differs from the remembered key or when the slot
            // still holds the empty marker m0.m_2.a, and j0 then stores it.
            if (stateChanged || cached == m0.m_2.a) {
                cached = new SwitchFunction0(19, state);
                impl.j0(cached);
            }
            Function0 layoutProvider = (Function0) cached;
            B0_2 position = this.e;
            X0_2 orientation = (X0_2) position.f.getValue();
            n1.u_2 value = this.f;
            long selection = value.b;
            int ignored = i1.Q_2.c;
            // the cursor offset is the changed end of the selection
            int cursor = (int) (selection >> 32);
            long previous = position.e;
            // Example: previous (3,3), new (3,7): the start matches, so the end 7 is used; if both
            // ends match, i1.Q_2.g gives the offset.
            if (cursor == (int) (previous >> 32)) {
                cursor = (int) (selection & 0xffffffffL);
                if (cursor == (int) (previous & 0xffffffffL)) {
                    cursor = i1.Q_2.g(selection);
                }
            }
            // Stored only after the comparison, so the next run compares against this selection.
            position.e = value.b;
            i1.h_2 text = value.a;
            n1.A_2 transformed = K0_2.a(this.g, text);
            y0.s_2 scroll;
            switch (orientation) {
                case Vertical:
                    scroll = new L0_2(position, cursor, transformed, layoutProvider);
                    break;
                case Horizontal:
                    scroll = new Q_2(position, cursor, transformed, layoutProvider);
                    break;
                default:
                    // Thrown for any orientation value other than the two handled above.
                    throw new la.q_2(0);
            }
            // Order of layers: line sizing, scroll, h and i, the ButtonContentLambda layer, then j
            // and k, all wrapped with l by the relocation helper.
            y0.s_2 modifier = androidx.compose.foundation.relocation.a_2.a(y0.a_2.a(
                    Fa.H_2.L(withLines).g(scroll).g(this.h).g(this.i), new ButtonContentLambda(this.b, 1))
                    .g(this.j).g(this.k), this.l);
            UiUtils.CenteredContainer(modifier,
                    u0.c_2.e(1412697320, new C_2(this.m, state, this.v, this.w, this.f, this.H, this.J, this.d), impl),
                    impl, 48);
        } else {
            impl.S();
        }
        return Unit.INSTANCE;
    }
}
