/*
 * Runs a two-argument suspending block for one VideoViewState. It installs a PipTransform when the
 * presentation is inline, suspends in VideoViewState.observe, and then waits in awaitCancellation
 * until the coroutine is cancelled. label records which of these suspension points to resume from.
 * When the wait ends, through cancellation or a failure result, activeTransform is set to null
 * before the exception is rethrown, so a stopped collector leaves it cleared.
 */
package app.videoview;

import callbacks.IndexedCallback;
import continuations.ResumeHandle;
import errors.NothingReturnedException;
import holders.TransformHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import lambdas.SuspendLambdaBase;
import markers.SuspendMarker;
import modifiers.IndexedModifier;
import results.ResultChecks;
import statecells.MutableStateCell;
import tasks.Task;
import tasks.TaskHandle;
import tasks.TaskImpl;
import tasks.Tasks;
import transforms.PipTransform;

public final class SessionCollectorContinuation extends SuspendLambdaBase implements Function2 {
    /**
     * 0 before the first run, 1 while suspended in observe, 2 while suspended in
     * awaitCancellation.
     */
    public int label;
    public final VideoViewState session;

    public SessionCollectorContinuation(VideoViewState session, ResumeHandle completion) {
        super(2, completion);
        this.session = session;
    }

    /**
     * Builds a fresh instance bound to the same session for each start, so label begins at 0; the
     * value argument is ignored.
     */
    @Override
    public final ResumeHandle create(Object value, ResumeHandle completion) {
        return new SessionCollectorContinuation(session, completion);
    }

    /**
     * Starts a new instance with Unit as the first result.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SessionCollectorContinuation) create(scope, (ResumeHandle) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        VideoViewState session = this.session;
        switch (label) {
            case 0:
                ResultChecks.throwOnFailure(result);
                // Installs the inline transform before the session is observed
                if (session.presentation instanceof InlinePresentation) {
                    TransformHolder holder = session.transformHolder;
                    // A new PipTransform is built on every run, and areEqual decides whether it
                    // replaces the stored one.
                    PipTransform transform = new PipTransform(new IndexedCallback(17), new IndexedModifier(4),
                            new PipTransformCallback(session));
                    MutableStateCell current = (MutableStateCell) holder.current;
                    if (!Intrinsics.areEqual((PipTransform) current.getValue(), transform)) {
                        // The earlier handle is disposed and cleared before the previous
                        // transform's job is cancelled, so holder.handle ends up holding only the
                        // registration on the new transform's job.
                        TaskHandle handle = (TaskHandle) holder.handle;
                        if (handle != null) {
                            handle.dispose();
                        }
                        holder.handle = null;
                        PipTransform previous = (PipTransform) current.getValue();
                        if (previous != null) {
                            Task job = previous.job;
                            if (job != null) {
                                ((TaskImpl) job).cancel(null);
                            }
                        }
                        // The completion registration is made before the transform is published in
                        // current.
                        TransformCompletion completion = new TransformCompletion(holder, 15, transform);
                        holder.handle = ((TaskImpl) transform.job).invokeOnCompletion(completion);
                        current.setValue(transform);
                    }
                }
                label = 1;
                // If observe returns without suspending, control falls through straight to the
                // wait.
                if (VideoViewState.observe(session, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultChecks.throwOnFailure(result);
                break;
            // Resumed after awaitCancellation: a failure is rethrown, and a normal value is turned
            // into NothingReturnedException; either way activeTransform is cleared first.
            case 2:
                try {
                    ResultChecks.throwOnFailure(result);
                    throw new NothingReturnedException(0);
                } catch (Throwable e) {
                    session.activeTransform.setValue(null);
                    throw e;
                }
            // Any other label means invokeSuspend ran without a prior invoke.
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Waits until cancelled, clearing the active transform when the wait ends
        try {
            label = 2;
            if (Tasks.awaitCancellation(this) == suspended) {
                return suspended;
            }
            // awaitCancellation returning without suspending is handled the same way as a normal
            // resume in case 2.
            throw new NothingReturnedException(0);
        } catch (Throwable e) {
            session.activeTransform.setValue(null);
            throw e;
        }
    }
}
