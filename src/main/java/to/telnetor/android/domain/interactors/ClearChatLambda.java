/*
 * Coroutine body that clears a video stream's chat. It logs a diagnostic tagged with the stream
 * id, then sends ClearChatEvent into the chat manager's event channel. create builds a fresh copy
 * bound to a new continuation, and invoke runs that copy at once. The body returns Unit unless
 * throwOnFailure throws, so it never reports suspension.
 */
package to.telnetor.android.domain.interactors;

import scopes.CoroutineScope;

import app.pririnex.log.CrashReporter;

import intrinsics.CoroutineSingletons;

import locator.ServiceLocator;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import failures.ResultChecks;

import continuations.Continuation;

import coroutines.SuspendLambda;

import to.telnetor.android.ui.videostream.ChatMessagesManager;

import to.telnetor.android.ui.videostream.ClearChatEvent;

import to.telnetor.android.utils.diagnostics.DiagnosticsReporter;

public final class ClearChatLambda extends SuspendLambda implements Function2 {
    public final VideoStreamChatInteractor owner;

    public ClearChatLambda(VideoStreamChatInteractor owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearChatLambda(owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call goes through create and gets a new instance, so no state from an earlier run
        // is reused; the scope is cast but the body never reads it.
        return ((ClearChatLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here before anything is logged or sent.
        ResultChecks.throwOnFailure(obj);
        DiagnosticsReporter diagnosticsReporter = ServiceLocator.getDiagnosticsLogger();
        // The stream id is passed as a string, so the diagnostic records the numeric id as text.
        DiagnosticsReporter.logDiagnostic$default(diagnosticsReporter, "VidStream.Chat.ClearContent", 0L, String.valueOf(owner.videoStreamId), null, 0L, 26);
        // An exception from the cast to ChatMessagesManager or from send is handed to
        // CrashReporter and swallowed, so the caller still gets Unit.
        try {
            ChatMessagesManager chatMessagesManager = (ChatMessagesManager) owner.chatContent;
            chatMessagesManager.eventChannel.send(ClearChatEvent.INSTANCE);
        } catch (Exception e) {
            CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter);
        }
        return Unit.INSTANCE;
    }
}
