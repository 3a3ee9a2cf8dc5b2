/*
 * Supplies the values that other static fields are built from; for example, c_2 wraps b(0) in an
 * m0.a1, and g_2 wraps b(1) and b(2). Each invoke runs only the branch for the id given at
 * construction, so a given instance always produces the same kind of result. Some branches create
 * a new object on every call, while others return a shared static value, sometimes after a static
 * read of another class.
 */
package theme;

import F0.K_2;

import app.core.A3_2;
import app.core.I2_2;
import app.core.O5_2;
import app.core.U2_2;
import app.core.W1_2;
import app.core.Y1_2;
import app.core.c4_2;
import app.core.g0_2;
import app.core.l1_2;
import app.core.m1_2;
import app.core.p1_2;
import app.core.q1_2;

import java.lang.annotation.Annotation;
import java.util.UUID;

import kotlin.jvm.functions.Function0;

import m0.C_2;
import m0.a1;

import media.links.Link;

import app.serial.internal.ObjectSerializer;

import subscribers.Level2;
import subscribers.Root;
import subscribers.SortBy;
import subscribers.Status2;

// One lambda body per index, chosen by the switch in invoke().
public final class b implements Function0 {
    /**
     * Set at construction. Any id outside 0 to 28 falls into the default branch, which gives the
     * same result as case 2.
     */
    public final int a;

    public b(int switchId) {
        this.a = switchId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0:
                long onSurfaceColor = F0.Color.b;
                long primaryColor = K_2.e(4284612846L);
                long primaryVariantColor = K_2.e(4281794739L);
                long secondaryColor = K_2.e(4278442694L);
                long secondaryVariantColor = K_2.e(4278290310L);
                long surfaceColor = F0.Color.e;
                // Mapped onto the Colors parameters by position: background, surface, onPrimary
                // and onError all receive surfaceColor, while onSecondary, onBackground and
                // onSurface all receive onSurfaceColor. Because background equals surface, c_2.a
                // matches that color in its background branch first.
                return new Colors(primaryColor, primaryVariantColor, secondaryColor, secondaryVariantColor, surfaceColor, surfaceColor, K_2.e(4289724448L), surfaceColor, onSurfaceColor, onSurfaceColor, onSurfaceColor, surfaceColor);
            case 1:
                {
                    // Reading the field makes sure its holder class is initialized.
                    a1 ignored = g_2.a;
                    return f_2.a;
                }
            case 2:
                return new v1.i_2(0);
            case 3:
                // Cases 3, 4, 5, 6, 8 and 9 each build a new ObjectSerializer on every call,
                // pairing a fixed name string with a singleton INSTANCE and an empty annotation
                // array.
                return new ObjectSerializer("to.telnetor.android.ui.income.screens.subscribers.FilterNavigation.Level", Level2.INSTANCE, new Annotation[0]);
            case 4:
                return new ObjectSerializer("to.telnetor.android.ui.income.screens.subscribers.FilterNavigation.Root", Root.INSTANCE, new Annotation[0]);
            case 5:
                return new ObjectSerializer("to.telnetor.android.ui.income.screens.subscribers.FilterNavigation.SortBy", SortBy.INSTANCE, new Annotation[0]);
            case 6:
                return new ObjectSerializer("to.telnetor.android.ui.income.screens.subscribers.FilterNavigation.Status", Status2.INSTANCE, new Annotation[0]);
            case 7:
                return m0.b.w("");
            case 8:
                return new ObjectSerializer("to.telnetor.android.ui.post_editor.editor.add.dialog.AttachmentTypeDialogNavigation.Link", Link.INSTANCE, new Annotation[0]);
            case 9:
                return new ObjectSerializer("to.telnetor.android.ui.post_editor.editor.add.dialog.AttachmentTypeDialogNavigation.Root", media.links.Root.INSTANCE, new Annotation[0]);
            case 10:
                return new V8.h_2();
            case 11:
                {
                    // Cases 11, 12, 13, 16, 21, 23 and 26 follow the pattern of case 1: a
                    // discarded static read, then a shared value or a boolean constant.
                    float ignored = i0.j_2.a;
                    return l1_2.a;
                }
            case 12:
                {
                    C_2 ignored = i0.u_2.a;
                    return p1_2.a;
                }
            case 13:
                {
                    C_2 ignored = i0.u_2.a;
                    return q1_2.a;
                }
            case 14:
                // -3.4028235E38f is the negative of Float.MAX_VALUE, the lowest finite float.
                return new O5_2(-3.4028235E38f, 0.0f, 0.0f);
            case 15:
                return g0_2.e(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -1, 65535);
            case 16:
                {
                    a1 ignored = g0_2.a;
                    return Boolean.TRUE;
                }
            case 17:
                return m0.b.w(new n1.u_2(null, 7, 0L));
            case 18:
                return m0.b.w(Boolean.FALSE);
            case 19:
                return Float.valueOf(0.0f);
            case 20:
                return Float.valueOf(1.0f);
            case 21:
                {
                    V0.n ignored = W1_2.a;
                    return Boolean.TRUE;
                }
            case 22:
                return new v1.i_2(48);
            case 23:
                {
                    a1 ignored = Y1_2.a;
                    return Boolean.FALSE;
                }
            case 24:
                return I2_2.a;
            case 25:
                // Unlike every other branch, this one returns a different random value on each
                // call, so anything built from it differs between invocations.
                return UUID.randomUUID();
            case 26:
                {
                    float ignored = U2_2.a;
                    return m1_2.a;
                }
            case 27:
                return new A3_2();
            case 28:
                return new c4_2(null, null, null, 31);
            default:
                // Same result as case 2: a fresh v1.i_2(0).
                return new v1.i_2(0);
        }
    }
}
