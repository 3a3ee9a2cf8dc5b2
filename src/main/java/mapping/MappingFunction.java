/*
 * Adapts a Kotlin Function1 to java.util.function.Function. apply casts the wrapped function to a
 * concrete lambda class chosen by kind, invokes it on the input, and casts the result to the type
 * that kind expects. A kind that does not match the wrapped function's class fails with
 * ClassCastException.
 */
package mapping;

import app.closures.SwitchClosure;
import app.channel.ActiveChannel;
import app.download.UiActionLambda;
import app.lambda.SwitchLambda;
import app.reactions.EditorActionCallback;
import app.videoview.ViewsContainer;
import app.ws.SubscriptionHub;

import java.util.List;
import java.util.function.Function;

import kotlin.jvm.functions.Function1;

import to.telnetor.android.domain.interactors.VideoStreamKeeper;

public final class MappingFunction implements Function {
    public final int kind;
    public final Function1 function;

    /**
     * Argument order is the function first, kind second.
     */
    public MappingFunction(Function1 lambda, int kind) {
        this.kind = kind;
        function = lambda;
    }

    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0 -> {
                var cursorTarget = (CursorTarget) ((SwitchLambda) function).invoke(obj);
                return cursorTarget;
            }
            case 1 -> {
                var viewsModel = (ViewsContainer) ((UiActionLambda) function).invoke(obj);
                return viewsModel;
            }
            case 2 -> {
                var subscriptionActionHandler = (SubscriptionHub) ((EditorActionCallback) function).invoke(obj);
                return subscriptionActionHandler;
            }
            case 3 -> {
                // Kinds 3 and 4 both use app.settings.state.SwitchLambda, a different class from
                // the app.lambda.SwitchLambda of kind 0, and differ only in the result type.
                var i18nSubscriptionParser = (List) ((app.settings.state.SwitchLambda) function).invoke(obj);
                return i18nSubscriptionParser;
            }
            case 4 -> {
                return (ActiveChannel) ((app.settings.state.SwitchLambda) function).invoke(obj);
            }
            default -> {
                // Any kind outside 0 to 4, including negative values, lands here.
                var conversation = (VideoStreamKeeper) ((SwitchClosure) function).invoke(obj);
                return conversation;
            }
        }
    }
}
