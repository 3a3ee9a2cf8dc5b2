/*
 * Coroutine body that applies one enabled value to two MediaCache entries: the access flag keyed
 * by ThemeColors.primary and the cache flag keyed by ThemeColors.secondary. create gives each run
 * a fresh instance with the same cache and flag. invokeSuspend completes at once with Unit.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import app.coroutine2.SuspendState;
import app.theme.ThemeColors;
import continuation.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import cache.MediaCache;
import kotlin.ResultKt;

public final class CacheFlagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MediaCache cache;
    public final boolean enabled;

    public CacheFlagCoroutine(MediaCache cache, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.cache = cache;
        this.enabled = enabled;
    }

    public final Continuation create(Object scope, Continuation continuation) {
        return new CacheFlagCoroutine(cache, enabled, continuation);
    }

    public final Object invoke(Object scope, Object continuation) {
        return ((CacheFlagCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before any flag is written.
        ResultKt.throwOnFailure(result);
        long primary = ThemeColors.primary;
        MediaCache cache = this.cache;
        boolean enabled = this.enabled;
        // Both entries always get the same value: with enabled false both are turned off, and with
        // true both are turned on.
        MediaCache.setAccessFlag(cache, primary, enabled);
        MediaCache.setCacheFlag(cache, ThemeColors.secondary, enabled);
        return Unit.INSTANCE;
    }
}
