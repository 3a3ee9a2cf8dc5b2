/*
 * Holds the state that one scrolling text field shares: scroll offset, its upper limit, container
 * size, last cursor rectangle, last selection and the orientation. Method a moves the offset so a
 * moved cursor stays in view, then clamps it.
 */
package S;

import F.X0_2;

import app.model.periods.PostLambda;
import app.ui.lazy.LambdaDispatcher;

public final class B0_2 {
    public static final m.p_2 g = v0.j_2.b(new LambdaDispatcher(8), new PostLambda(19));
    public final m0.d0_2 a;
    public final m0.d0_2 b;
    public final m0.e0_2 c;
    public E0.c_2 d;
    /**
     * Packed selection from the previous composition; D_2 compares it with the new selection to
     * find which end moved.
     */
    public long e;
    public final m0.h0_2 f;

    public B0_2(X0_2 orientation, float offset) {
        a = new m0.d0_2(offset);
        b = new m0.d0_2(0.0F);
        c = new m0.e0_2(0);
        d = E0.c_2.e;
        e = i1.Q_2.b;
        m0.V_2 policy = m0.V_2.f;
        this.f = new m0.h0_2(orientation, policy);
    }

    // Updates the scroll range and moves the offset so that a changed cursor rectangle stays visible.
    public final void a(X0_2 orientation, E0.c_2 cursorRect, int containerSize, int textSize) {
        float maximum = textSize - containerSize;
        this.b.i(maximum);
        float start = cursorRect.a;
        float top = cursorRect.b;
        E0.c_2 previous = this.d;
        float previousStart = previous.a;
        m0.d0_2 offset = this.a;
        // The offset follows the cursor only when the rectangle's left or top edge differs from
        // the stored rectangle.
        if (start != previousStart || top != previous.b) {
            boolean vertical = orientation == X0_2.Vertical;
            if (vertical) {
                start = top;
            }
            float end;
            if (vertical) {
                end = cursorRect.d;
            } else {
                end = cursorRect.c;
            }
            float current = offset.h();
            float size = containerSize;
            float visibleEnd = current + size;
            // Example, horizontal, offset 0, container 100: cursor 120..130 gives visibleEnd 100
            // and delta 30, so the offset becomes 30; then cursor 10..15 is before 30 and 5 wide,
            // so delta is -20 and the offset becomes 10.
            float delta = end > visibleEnd || start < current && end - start > size ? end - visibleEnd
                    : start < current && end - start <= size ? start - current : 0.0F;
            offset.i(offset.h() + delta);
            this.d = cursorRect;
        }
        // Clamped into 0..maximum on every call, even when the cursor did not move.
        offset.i(Ea.q_2.c(offset.h(), 0.0F, maximum));
        c.i(containerSize);
    }
}
