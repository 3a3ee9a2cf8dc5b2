/*
 * Measures its child with Integer.MAX_VALUE passed in its constraints, records the child's width
 * in J and the container width derived from it in K. In g0 it draws the child inside a
 * container-wide window shifted by the offset held in Q, adding a second copy placed S0() plus the
 * content width away once the offset passes a threshold. R0() folds the sign of H and the layout
 * direction into one factor, so g0 runs the same tests in both directions. J0 takes a layer N from
 * the graphics context and starts job M through T0. K0 cancels M and hands N back.
 */
package D;

public final class C0_2 extends y0.r_2 implements X0.B_2, X0.q_2, D0.e_2 {
    /**
     * Running job; K0 and T0 cancel it with a(null) before it is replaced or dropped.
     */
    public ac.i0_2 M;
    /**
     * Layer taken in J0 and returned in K0; while it is null, g0 draws through scope.b() directly.
     */
    public I0.c_2 N;
    public int w;
    /**
     * Only its sign is read, in R0.
     */
    public float H;
    /**
     * Child's measured width, rewritten on every c call.
     */
    public final m0.e0_2 J;
    /**
     * Container width from c; it is also the layout width and the width of the drawing window in
     * g0.
     */
    public final m0.e0_2 K;
    public final m0.h0_2 L;
    public final m0.h0_2 O;
    public final m0.h0_2 P;
    public final B.e_2 Q;
    /**
     * S0 reads this as an int; g0 adds it to the content width to place the second copy.
     */
    public final m0.F_2 R;

    public C0_2(int initialIndex, A3.g_2 config, float scrollAmount) {
        this.w = initialIndex;
        this.H = scrollAmount;
        this.J = new m0.e0_2(0);
        this.K = new m0.e0_2(0);
        this.L = m0.b.w(Boolean.FALSE);
        this.O = m0.b.w(config);
        this.P = m0.b.w(new w0_2());
        this.Q = B.f_2.a(0.0f);
        this.R = m0.b.q(new Ae.a_2(config, 8, this));
    }

    @Override
    public final int C(X0.T_2 scope, V0.O_2 measurable, int size) {
        // Ignores size and asks the child with Integer.MAX_VALUE.
        return measurable.c(Integer.MAX_VALUE);
    }

    @Override
    public final void J0() {
        I0.c_2 layer = this.N;
        F0.z_2 graphicsContext = ((Y0.u_2) X0.f_2.y(this)).getGraphicsContext();
        // A layer from an earlier J0 is returned before a new one is taken, so at most one is
        // held.
        if (layer != null) {
            graphicsContext.a(layer);
        }
        this.N = graphicsContext.b();
        T0();
    }

    @Override
    public final void K0() {
        ac.i0_2 job = this.M;
        if (job != null) {
            job.a(null);
        }
        this.M = null;
        I0.c_2 layer = this.N;
        if (layer != null) {
            ((Y0.u_2) X0.f_2.y(this)).getGraphicsContext().a(layer);
            this.N = null;
        }
    }

    /**
     * Returns signum(H) times +1 for Ltr or -1 for Rtl: H = -30 in Rtl gives -1 * -1 = 1, and H =
     * 0 gives 0, which matches neither 1.0f test in g0.
     */
    public final float R0() {
        float signum = Math.signum(this.H);
        v1.t_2 layoutDirection = X0.f_2.x(this).R;
        int sign = 1;
        switch (layoutDirection) {
            case Ltr:
                break;
            case Rtl:
                sign = -1;
                break;
            default:
                throw new la.q_2(0);
        }
        return signum * sign;
    }

    public final int S0() {
        return ((Number) this.R.getValue()).intValue();
    }

    public final void T0() {
        ac.i0_2 job = this.M;
        if (job != null) {
            job.a(null);
        }
        // A new job starts only when v is set; the old one is cancelled either way and passed into
        // z0_2.
        if (v) {
            this.M = ac.E_2.y(F0(), null, null, new z0_2(job, this, null), 3);
        }
    }

    @Override
    public final V0.Q_2 c(V0.S_2 scope, V0.O_2 measurable, long constraints) {
        // The child is measured with constraints rebuilt from the incoming ones using 0 and
        // Integer.MAX_VALUE, so its width placeable.a can differ from the container width derived
        // next.
        V0.d0_2 placeable = measurable.B(v1.c_2.a(constraints, 0, Integer.MAX_VALUE, 0, 0, 13));
        int width = v1.d_2.g(placeable.a, constraints);
        m0.e0_2 containerWidth = this.K;
        containerWidth.i(width);
        int contentWidth = placeable.a;
        this.J.i(contentWidth);
        // The node takes its width from K and its height from the child; placement is left to
        // B.S_2.
        return V0.S_2.x(scope, containerWidth.h(), placeable.b_2, new B.S_2(placeable, 11, this));
    }

    // Draws the content clipped to the bounds, plus a trailing copy once it has scrolled far enough.
    @Override
    public final void g0(X0.M_2 scope) {
        H0.b drawScope = scope.a;
        B.e_2 offset = this.Q;
        float offsetValue = ((Number) offset.d()).floatValue();
        // Offset 40 with R0() = -1 gives a translation of -40.
        float translation = R0() * offsetValue;
        float direction = R0();
        m0.e0_2 containerWidth = this.K;
        m0.e0_2 contentWidth = this.J;
        int drawFirst;
        // The first copy is drawn while the offset is below the content width (factor 1) or the
        // container width (otherwise): content 300, offset 250, factor 1 gives 250 < 300, so it is
        // drawn.
        if (direction == 1.0f ? ((Number) offset.d()).floatValue() < contentWidth.h() : ((Number) offset.d()).floatValue() < containerWidth.h()) {
            drawFirst = 1;
        } else {
            drawFirst = 0;
        }
        int drawSecond;
        if (R0() == 1.0f) {
            float current = ((Number) offset.d()).floatValue();
            int width = contentWidth.h();
            // With factor 1 the second copy appears once the offset passes S0 + content -
            // container: S0 20, content 300, container 200 gives 120, so offset 150 draws it.
            if (!(current > S0() + width - containerWidth.h())) {
                drawSecond = 0;
            } else {
                drawSecond = 1;
            }
        } else if (!(((Number) offset.d()).floatValue() > S0())) {
            drawSecond = 0;
        } else {
            drawSecond = 1;
        }
        int secondOffset;
        // The second copy sits S0 + content width away, on the side given by the factor: 20 + 300
        // gives 320 or -320.
        if (R0() == 1.0f) {
            int width = contentWidth.h();
            secondOffset = S0() + width;
        } else {
            secondOffset = -contentWidth.h() - S0();
        }
        float secondTranslation = secondOffset;
        // Height is the float whose bits are the low 32 bits of d().
        float height = Float.intBitsToFloat((int) (drawScope.d() & 0xffffffffL));
        I0.c_2 layer = this.N;
        if (layer != null) {
            // Content width goes in the high 32 bits and Aa.c_2.b(height) in the low 32.
            long layerSize = (long) contentWidth.h() << 32 | Aa.c_2.b(height) & 0xffffffffL;
            Bh.j_2 drawContent = new Bh.j_2(4, scope);
            X0.q_2 node = scope.b;
            layer.f(scope, scope.getLayoutDirection(), layerSize, new A.k_2(scope, node, drawContent, 5));
        }
        float right = translation + containerWidth.h();
        float bottom = Float.intBitsToFloat((int) (drawScope.d() & 0xffffffffL));
        P4.z_2 drawContext = drawScope.b;
        // The value from v() goes back through A.a_2.y in finally, so every exit, including a
        // throw, restores it.
        long previousSize = drawContext.v();
        drawContext.q().f();
        try {
            ((B.w_2) drawContext.b_2).A(translation, 0.0f, right, bottom, 1);
            I0.c_2 currentLayer = this.N;
            if (currentLayer != null) {
                if (drawFirst != 0) {
                    G4.O_2.P(scope, currentLayer);
                }
                if (drawSecond != 0) {
                    ((B.w_2) drawScope.b.b_2).O(secondTranslation, 0.0f);
                    // The shift by secondTranslation is undone in finally, so a throw cannot leave
                    // later drawing offset.
                    try {
                        G4.O_2.P(scope, currentLayer);
                    } finally {
                        ((B.w_2) drawScope.b.b_2).O(-secondTranslation, -0.0f);
                    }
                }
            } else {
                // Without a layer, the same two tests pick direct draws through scope.b().
                if (drawFirst != 0) {
                    scope.b();
                }
                if (drawSecond != 0) {
                    ((B.w_2) drawScope.b.b_2).O(secondTranslation, 0.0f);
                    try {
                        scope.b();
                    } finally {
                        ((B.w_2) drawScope.b.b_2).O(-secondTranslation, -0.0f);
                    }
                }
            }
        } finally {
            A.a_2.y(drawContext, previousSize);
        }
    }

    @Override
    public final int n(X0.T_2 scope, V0.O_2 measurable, int size) {
        // Always 0, whatever the size.
        return 0;
    }

    @Override
    public final int p0(X0.T_2 scope, V0.O_2 measurable, int size) {
        return measurable.w(size);
    }

    @Override
    public final void q0(D0.t_2 focusState) {
        boolean hasFocus = focusState.getHasFocus();
        // Focus changes only update L.
        this.L.setValue(hasFocus);
    }

    @Override
    public final int u(X0.T_2 scope, V0.O_2 measurable, int size) {
        return measurable.V(Integer.MAX_VALUE);
    }
}
