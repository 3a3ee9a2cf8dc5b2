/*
 * Passes a coroutine exception given to W on to Thread's uncaught-exception pre-handler, on API
 * levels below 28 only. The reflective lookup of the public static getUncaughtExceptionPreHandler
 * method runs on the first qualifying call, and its result is cached in _preHandler for later
 * calls. That result is null when the method is absent, is not public and static, or throws. If no
 * UncaughtExceptionHandler comes back, the exception is not reported.
 */
package app.coroutines.handlers;

import ac.y_2;
import ac.z_2;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class UncaughtExceptionReporter extends AbstractCoroutineContextElement implements z_2 {
    // Holds this instance until the reflective lookup has run, then the found method or null
    private volatile Object _preHandler = this;

    public UncaughtExceptionReporter() {
        super(y_2.a);
    }

    @Override
    public final void W(Throwable throwable, CoroutineContext coroutineContext) throws IllegalAccessException, InvocationTargetException {
        Method method;
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
        int i = Build.VERSION.SDK_INT;
        // On API 28 and above it returns at once, before the cache is read or filled.
        if (i >= 28) {
            return;
        }
        Object obj = this._preHandler;
        if (obj != this) {
            method = (Method) obj;
        } else {
            try {
                Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                // Only a public static method is kept, because it is invoked with a null receiver
                // below.
                if (Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers())) {
                    method = declaredMethod;
                } else {
                    method = null;
                }
            } catch (Throwable unused) {
                method = null;
            }
            // Null is cached as well, so a missing method is not looked up again on later calls.
            this._preHandler = method;
        }
        // Exceptions from invoke propagate to the caller, as the throws clause declares.
        Object invoke = method != null ? method.invoke(null, new Object[0]) : null;
        uncaughtExceptionHandler = invoke instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) invoke : null;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
