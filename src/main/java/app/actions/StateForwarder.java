/*
 * Reads a MutableState when invoked and hands its current value to a callback, as a no-argument
 * lambda. Most kinds differ only in the cast applied before forwarding; kind 7 skips the callback
 * when the state is null, and kind 8 first flips a Boolean state and then forwards the new value.
 * Because the state is read inside invoke and not in the constructor, the callback sees whatever
 * value is current when the lambda runs.
 */
package app.actions;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;
import to.telnetor.android.domain.models.ComplaintReasonType;

import app.ui6.RadioItem;

public final class StateForwarder implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final MutableState state;

    public StateForwarder(Function1 callback, MutableState state, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // The cast to Set throws if the state holds some other type; kind 5 does the same.
                Set set = (Set)this.state.getValue();
                this.callback.invoke(set);
                return Unit.INSTANCE;
            }
            case 1: {
                Object value = this.state.getValue();
                this.callback.invoke(value);
                return Unit.INSTANCE;
            }
            case 2: {
                Object value = this.state.getValue();
                this.callback.invoke(value);
                return Unit.INSTANCE;
            }
            case 3: {
                RadioItem radioItem = (RadioItem)this.state.getValue();
                this.callback.invoke(radioItem);
                return Unit.INSTANCE;
            }
            case 4: {
                Object value = this.state.getValue();
                this.callback.invoke(value);
                return Unit.INSTANCE;
            }
            case 5: {
                Set set = (Set)this.state.getValue();
                this.callback.invoke(set);
                return Unit.INSTANCE;
            }
            case 6: {
                Boolean value = (Boolean)this.state.getValue();
                // booleanValue throws a NullPointerException if the state holds null, so a null
                // Boolean never reaches the callback.
                value.booleanValue();
                this.callback.invoke(value);
                return Unit.INSTANCE;
            }
            case 7: {
                ComplaintReasonType complaintReasonType = (ComplaintReasonType)this.state.getValue();
                // A null reason leaves the callback uncalled, but invoke still returns Unit.
                if (complaintReasonType != null) {
                    this.callback.invoke(complaintReasonType);
                }
                return Unit.INSTANCE;
            }
            case 8: {
                // toggles the flag, then reports the new value
                MutableState state = this.state;
                state.setValue(!((Boolean)state.getValue()).booleanValue());
                // The state is re-read after setValue so the callback gets the value just written;
                // for example, false becomes true and true is passed on.
                Boolean value = (Boolean)state.getValue();
                value.booleanValue();
                this.callback.invoke(value);
                return Unit.INSTANCE;
            }
        }
        // Any kind other than 0 to 8 casts the value to RadioItem, as kind 3 does.
        RadioItem radioItem = (RadioItem)this.state.getValue();
        this.callback.invoke(radioItem);
        return Unit.INSTANCE;
    }
}
