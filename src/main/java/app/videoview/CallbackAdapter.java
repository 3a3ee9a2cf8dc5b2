/*
 * Routes a collected flow value to one of four callbacks, picked by kind, and exposes a Kotlin
 * function delegate for the callback it stands for. Kind 0 passes a Boolean to a
 * PlayerViewCallbacks2, and kind 1 turns a Throwable into an error message on a
 * PostScreenViewModel. Kind 2 forwards to a W0_2's field a and may suspend. Any other kind calls a
 * Function1 with a String. equals and hashCode look only at getFunctionDelegate, so adapters are
 * compared by that delegate and not by their own fields.
 */
package app.videoview;

import java.io.IOException;

import app.comment.actions.ErrorMessage;
import kotlin.Function;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.flow.FlowCollector;
import to.telnetor.android.R;
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel;

public final class CallbackAdapter implements FlowCollector, FunctionAdapter  {
    public final Object target;
    /**
     * Every method switches on kind: 0, 1 and 2 have their own case and any other value takes the
     * default branch. target's runtime type must match the kind, or the cast in that branch throws
     * ClassCastException.
     */
    public final int kind;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Every branch except kind 2 finishes immediately and returns Unit.
     */
    @Override
    public Object emit(Object obj, Continuation continuation) {
        return switch (kind) {
            case 0 -> {
                ((PlayerViewCallbacks2)target).invoke(((Boolean) obj));

                yield Unit.INSTANCE;
            }
            case 1 -> {
                // IOException and its subclasses (for example a SocketTimeoutException) get the
                // try-later text, and any other Throwable gets the generic loading-tips text.
                Throwable error = (Throwable) obj;
                PostScreenViewModel model = (PostScreenViewModel) this.target;
                KProperty[] delegates = PostScreenViewModel.propertyDelegates;
                boolean ioError = error instanceof IOException;

                model.errorEvents.push(new ErrorMessage(ioError ? R.string.error_loading_tip_try_later : R.string.error_loading_tips));

                yield Unit.INSTANCE;
            }
            case 2 -> {
                e4.v0_2 t = (e4.v0_2) obj;
                // If l returns COROUTINE_SUSPENDED, that marker is passed back up so the caller
                // suspends too; any other result is replaced by Unit.
                Object ret = ((app.collect.W0_2) target).a.l(t, continuation);

                yield ret != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : ret;
            }
            default -> {
                ((Function1)target).invoke((String) obj);

                yield Unit.INSTANCE;
            }
        };
    }

    /**
     * Builds a new descriptor on each call, naming the member and signature this adapter
     * represents for its kind. equals and hashCode depend only on the object returned here.
     */
    @Override
    public Function<?> getFunctionDelegate() {

        return switch (kind) {
            case 0 -> new ya.p_2(
                    2,
                    0,
                    ya.r_2.class,
                    (PlayerViewCallbacks2) target,
                    "suspendConversion0",
                    "observeBufferingInPip$suspendConversion0(Lkotlin/jvm/functions/Function1;ZLkotlin/coroutines/Continuation;)Ljava/lang/Object;");
            case 1 -> new ya.a_2(
                    2,
                    4,
                    PostScreenViewModel.class,
                    (PostScreenViewModel) target,
                    "onErrorCommon",
                    "onErrorCommon(Ljava/lang/Throwable;)V");
            case 2 -> new ya.p_2(
                    2,
                    0,
                    app.collect.W0_2.class,
                    (app.collect.W0_2) target,
                    "send",
                    "send(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;");
            default -> new ya.p_2(
                    2,
                    0,
                    ya.r_2.class,
                    (Function1) target,
                    "suspendConversion0",
                    "invokeSuspend$suspendConversion0(Lkotlin/jvm/functions/Function1;Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;");

        };
    }

    @Override
    public boolean equals(Object p0) {

        return switch (kind) {
            // All four branches run the same test: the other object must implement both
            // FlowCollector and FunctionAdapter, so null or any other type gives false. Otherwise
            // the two delegates are compared.
            case 0 -> p0 instanceof FlowCollector && p0 instanceof FunctionAdapter ?  getFunctionDelegate().equals(((FunctionAdapter)p0).getFunctionDelegate()) : false;
            case 1 -> p0 instanceof FlowCollector && p0 instanceof FunctionAdapter ?  getFunctionDelegate().equals(((FunctionAdapter)p0).getFunctionDelegate()) : false;
            case 2 -> p0 instanceof FlowCollector && p0 instanceof FunctionAdapter ?  getFunctionDelegate().equals(((FunctionAdapter)p0).getFunctionDelegate()) : false;
            default -> p0 instanceof FlowCollector && p0 instanceof FunctionAdapter ?  getFunctionDelegate().equals(((FunctionAdapter)p0).getFunctionDelegate()) : false;
        };
    }

    @Override
    public int hashCode() {
       // The hash comes only from the delegate, so it agrees with equals as long as the delegate's
       // own equals and hashCode agree.
       return switch (kind) {
            case 0 -> getFunctionDelegate().hashCode();
           case 1 -> getFunctionDelegate().hashCode();
           case 2 -> getFunctionDelegate().hashCode();
           default -> getFunctionDelegate().hashCode();
        };

    }
}
