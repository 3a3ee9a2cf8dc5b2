/*
 * A two-argument suspend lambda that submits a captured list of notifications to the view model's
 * appServices and returns Unit without suspending. create copies the view model and the list into
 * a new instance bound to the given completion. invoke ignores the scope and runs that instance at
 * once.
 */
package notifications2;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.ui.notifications.viewmodels.NotificationsScreenViewModel;

public final class NotificationsScreenContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NotificationsScreenViewModel $viewModel;
    public final List $notifications;

    public NotificationsScreenContinuation(NotificationsScreenViewModel viewModel, List notifications, Continuation completion) {
        super(2, completion);
        this.$viewModel = viewModel;
        this.$notifications = notifications;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new NotificationsScreenContinuation(this.$viewModel, this.$notifications, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((NotificationsScreenContinuation) this.create((kotlinx.coroutines.CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows if the incoming result carries a failure, so nothing is
        // submitted in that case.
        kotlin.ResultKt.throwOnFailure(result);
        // The list reference captured at construction is what gets passed to submit.
        this.$viewModel.appServices.submit(this.$notifications);
        return Unit.INSTANCE;
    }
}
