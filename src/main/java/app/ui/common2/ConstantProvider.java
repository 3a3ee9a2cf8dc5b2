/*
 * Zero-argument function whose result depends only on kind. Some kinds return null, a constant, or
 * a new mutable object on each call. Others return an a0_2 built from a qualified name and an
 * object instance. Kinds 6 to 11 throw instead of returning.
 */
package app.ui.common2;

import app.feed2.LongHolder;

import android.os.Vibrator;

import app.donates.RootObject;
import app.donates.SortByObject;
import app.donates.TargetObject;

import app.posts.sales.Period;
import app.posts.sales.Root;
import app.posts.sales.SortBy;

import app.ui.helpers.AppHelpers;

import com.vk.id.tracking.tracer.TracerPerformanceTracker;

import java.lang.annotation.Annotation;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.jalvovia.HttpConnection;

import app.serial.internal.a0_2;

public final class ConstantProvider implements Function0 {
    public final int kind;

    /**
     * Any kind the switch does not match, including negatives and values above 28, goes to the
     * default branch and returns d9.i_2.d().
     */
    public ConstantProvider(int kind) {
        this.kind = kind;
    }

    /**
     * The holder is not stored; kind is always 0, so invoke returns null.
     */
    public ConstantProvider(SharedStateHolder holder) {
        this.kind = 0;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return null;
            // Cases 1, 15 and 24 read a static field and break, so they return null from the end
            // of the method.
            case 1:
                {
                    // the field is read, its value is not returned
                    m0.a1 ignored = S.q_2.a;
                    break;
                }
            case 2:
                // Kinds 2 and 3 each build a new v1.n with 0L on every call.
                return new v1.n(0L);
            case 3:
                return new v1.n(0L);
            case 4:
                {
                    // HttpConnection.g is read but not used; this kind returns a fixed message
                    // string.
                    AtomicInteger counter = HttpConnection.g;
                    return "Counteraction to DDOS-protection";
                }
            case 5:
                return TracerPerformanceTracker.a();
            case 6:
                // Kinds 6 to 11 never return normally; each throws an IllegalStateException naming
                // what was not provided.
                throw new IllegalStateException("No Colors provided");
            case 7:
                throw new IllegalStateException("No TextColors provided");
            case 8:
                throw new IllegalStateException("No AuthColors provided");
            case 9:
                throw new IllegalStateException("No Typography provided");
            case 10:
                throw new IllegalStateException("No Icons provided");
            case 11:
                throw new IllegalStateException("No ReactionIcons provided");
            case 12:
                // A new m0.b.w state starting at false is created on each call, so callers must
                // keep the result to share it.
                return m0.b.w(Boolean.FALSE);
            case 13:
                return new LongHolder(null);
            case 14:
                // getSystemService may return null, and that null passes through the cast to the
                // caller.
                return (Vibrator) AppHelpers.getApplicationInstance().getSystemService(Vibrator.class);
            case 15:
                {
                    // the field is read, its value is not returned
                    m0.C_2 ignored = Z.g_2.a;
                    break;
                }
            case 16:
                // Kinds 16 to 18 each return a new m0.e0_2 holding 0.
                return new m0.e0_2(0);
            case 17:
                return new m0.e0_2(0);
            case 18:
                return new m0.e0_2(0);
            case 19:
                // Kinds 19 to 21 and 26 to 28 pair a name string with its object INSTANCE and an
                // empty annotation array.
                return new a0_2("to.telnetor.android.ui.income.screens.donates.FilterNavigation.Root", RootObject.INSTANCE, new Annotation[0]);
            case 20:
                return new a0_2("to.telnetor.android.ui.income.screens.donates.FilterNavigation.SortBy", SortByObject.INSTANCE, new Annotation[0]);
            case 21:
                return new a0_2("to.telnetor.android.ui.income.screens.donates.FilterNavigation.Target", TargetObject.INSTANCE, new Annotation[0]);
            case 22:
                return Unit.INSTANCE;
            case 23:
                {
                    // ac.O_2.a is read before the constant hc.e_2.c is returned.
                    hc.f_2 ignored = ac.O_2.a;
                    return hc.e_2.c;
                }
            case 24:
                {
                    // the field is read, its value is not returned
                    m0.C_2 ignored = d0.L_2.a;
                    break;
                }
            case 25:
                return d0.j0_2.b;
            case 26:
                return new a0_2("to.telnetor.android.ui.income.screens.posts_sales.FilterNavigation.Period", Period.INSTANCE, new Annotation[0]);
            case 27:
                return new a0_2("to.telnetor.android.ui.income.screens.posts_sales.FilterNavigation.Root", Root.INSTANCE, new Annotation[0]);
            case 28:
                return new a0_2("to.telnetor.android.ui.income.screens.posts_sales.FilterNavigation.SortBy", SortBy.INSTANCE, new Annotation[0]);
            default:
                return d9.i_2.d();
        }
        // Reached only by kinds 1, 15 and 24.
        return null;
    }
}
