/*
 * Coroutine body that resets the app-update section of the current app config. It opens a settings
 * editor, writes one fixed HTTP-date string into both last-modified fields, sets the period and
 * last-show time to 0, and then closes the editor.
 */
package app.background;

import scope.CoroutineScope;

import app.file.UiComponentsKt;

import app.storage2.SettingsEditor;

import app.ui.helpers.AppHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import result.ResultKt;

import continuation.Continuation;

import coroutines.SuspendLambda;

import to.telnetor.android.core.configs.AppConfigV1;

public final class ResetAppUpdateCoroutine extends SuspendLambda implements Function2 {
    public ResetAppUpdateCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetAppUpdateCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetAppUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AppConfigV1 appConfig = AppHelpers.getCurrentAppConfig();
        SettingsEditor edit = appConfig.edit();
        // If any setter throws, the editor is still closed with that throwable passed along and
        // the throwable is rethrown. On success, the editor is closed with null after the block.
        try {
            // Both timestamps get the same value, so the current and last-modified fields are
            // equal after the reset.
            appConfig.getAppUpdate().setCurrentLastModified("Thu, 10 Sep 2024 12:21:22 GMT");
            appConfig.getAppUpdate().setLastModified("Thu, 10 Sep 2024 12:21:22 GMT");
            appConfig.getAppUpdate().setPeriod(0L);
            appConfig.getAppUpdate().setLastShowTime(0L);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                UiComponentsKt.closeFinally(edit, th);
            }
        }
        UiComponentsKt.closeFinally(edit, null);
        return Unit.a;
    }
}
