/*
 * Replays one of two composable calls with the arguments captured when it was built, each time it
 * is invoked with a Composer as a Function2. The kind field is fixed by whichever constructor ran.
 * Kind 0 calls SubscriptionUiKt.LoadImage with a String key, and kind 1 calls
 * AnnotatedUnitText.renderAnnotatedImage with a PostUnit. payload, callback and handler are stored
 * as Object and cast back inside invoke, so their runtime types must match the constructor that
 * chose kind. The second argument of invoke is never read.
 */
package app.ui6;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.file.AnnotatedUnitText;

import to.telnetor.android.data.db.entities.PostUnit;

import app.report.ui.SubscriptionUiKt;

public final class ActionLambda implements Function2 {
    /**
     * Selects the branch in invoke: 0 from the String constructor, 1 from the PostUnit
     * constructor. No other value can be set.
     */
    public final int kind;
    public final Object payload;
    public final long timeout;
    public final androidx.compose.ui.Modifier modifier;
    public final Object callback;
    public final Object handler;
    public final int changedBits;
    public final int defaultBits;

    /**
     * Sets kind to 0, which means invoke later casts payload to String, callback to K0.c_2 and
     * handler to V0.j_2.
     */
    public ActionLambda(String payload, long timeout, androidx.compose.ui.Modifier modifier,
                        K0.c_2 callback, V0.j_2 handler, int changedBits, int defaultBits) {
        this.kind = 0;
        this.payload = payload;
        this.timeout = timeout;
        this.modifier = modifier;
        this.callback = callback;
        this.handler = handler;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * Sets kind to 1. Modifier comes before timeout in this constructor, matching the argument
     * order renderAnnotatedImage expects, while the other constructor takes timeout first.
     */
    public ActionLambda(PostUnit payload, androidx.compose.ui.Modifier modifier, long timeout,
                        Function0 callback, Function1 handler, int changedBits, int defaultBits) {
        this.kind = 1;
        this.payload = payload;
        this.modifier = modifier;
        this.timeout = timeout;
        this.callback = callback;
        this.handler = handler;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * Kind 1 reaches the default branch, so any kind other than 0 would be treated as the PostUnit
     * case.
     */
    @Override
    public final Object invoke(Object composer, Object p1) {
        switch (kind) {
            case 0: {
                String key = (String) payload;
                K0.c_2 painter = (K0.c_2) callback;
                V0.j_2 error = (V0.j_2) handler;
                Composer c = (Composer) composer;
                // ORing 1 into the stored changed mask sets bit 0 before updateChangedFlags, so
                // the replayed LoadImage call is marked as forced. defaultBits is forwarded as
                // stored.
                int c21 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                SubscriptionUiKt.LoadImage(
                        key,
                        timeout,
                        modifier,
                        painter,
                        error,
                        c,
                        c21,
                        defaultBits
                );
                return Unit.INSTANCE;
            }
            default: {
                PostUnit unit = (PostUnit) payload;
                Function0 remove = (Function0) callback;
                Function1 inserted = (Function1) handler;
                Composer c = (Composer) composer;
                // Same forced-bit adjustment as the kind 0 branch, applied before calling
                // renderAnnotatedImage.
                int c21 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                AnnotatedUnitText.renderAnnotatedImage(
                        unit,
                        modifier,
                        timeout,
                        remove,
                        inserted,
                        c,
                        c21,
                        defaultBits
                );
                return Unit.INSTANCE;
            }
        }
    }
}
