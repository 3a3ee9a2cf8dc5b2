/*
 * Zero-argument action that reads or writes one MutableState chosen by kind. Some kinds set a
 * fixed value (false, true, null, an empty list or a debug string) and return Unit; others return
 * the current value cast to the type that kind expects, or a value derived from it. The state's
 * content must match the kind used, or the cast throws.
 */
package app.ui.compose;

import app.feed2.EmptyList;
import app.feed2.EmptyStub;
import app.jobs.NavBar;
import app.lambda.SheetDefaults;
import app.ui.helpers.AppHelpers;
import app.videoview.VideoViewKt;
import app.videoview.ViewStateRegistry;
import app.videoview.VkGlobalState;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;
public final class StateAction implements Function0 {
    public final int kind;
    public final MutableState state;

    public StateAction(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1: {
                List tabs = NavBar.items;
                // Returns the current entry's destination route (its g field), or null when no
                // entry or no destination is held.
                b4.k_2 entry = (b4.k_2) state.getValue();
                Object route = null;
                if (entry != null) {
                    b4.z_2 destination = entry.b;
                    if (destination != null) {
                        route = destination.g;
                    }
                }
                return route;
            }
            case 2:
                state.setValue(null);
                return Unit.INSTANCE;
            case 3:
                return (VkGlobalState) state.getValue();
            case 4:
                return (VkGlobalState) state.getValue();
            case 5:
                state.setValue(null);
                return Unit.INSTANCE;
            case 6:
                // Writes two lines, the current time in milliseconds and then the config's app
                // rate; e.g. time 1000 gives "currentTimeMillis=1000" and a newline before the
                // rate.
                state.setValue("currentTimeMillis=" + System.currentTimeMillis() + "\n" + AppHelpers.getCurrentAppConfig().getAppRate());
                return Unit.INSTANCE;
            case 7:
                // Kinds 7 and 8 wrap the stored Function1 in a new L.i_2 or M.i_2 on each call.
                return new L.i_2((Function1) state.getValue());
            case 8:
                return new M.i_2((Function1) state.getValue());
            case 9:
                // The float from c0 is truncated toward zero, so 23.7 becomes 23.
                return Integer.valueOf((int) ((v1.e_2) state.getValue()).c0(VideoViewKt.CONTROL_SIZE_SMALL));
            case 10: {
                float defaultSize = VideoViewKt.DEFAULT_SIZE;
                return (ViewStateRegistry) state.getValue();
            }
            case 11:
                // The stored supplier runs on every call, and its result is cast to N.K_2.
                return (N.K_2) ((Function0) state.getValue()).invoke();
            case 12:
                // Kinds 12 and 26 accept any Number and return it as a Float; an Integer 3 becomes
                // 3.0f.
                return Float.valueOf(((Number) state.getValue()).floatValue());
            case 13:
                // Only this kind checks for a null state, returning null instead of throwing.
                return state != null ? (List) state.getValue() : null;
            case 14:
                return (Boolean) state.getValue();
            case 15:
                // Kinds 15 and 16 both set true; kinds 0 and 17 to 21 set false.
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 16:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 17:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 18:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 19:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 20:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 21: {
                int defaultValue = SheetDefaults.DEFAULT_VALUE;
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 22: {
                // Kinds 22, 23 and the default need a non-null V0.x_2; a null one calls I.a_2.d
                // with a message and then throws la.i_2.
                V0.x_2 value = (V0.x_2) state.getValue();
                if (value == null) {
                    I.a_2.d("Required value was null.");
                    throw new la.i_2(0);
                }
                return value;
            }
            case 23: {
                V0.x_2 value = (V0.x_2) state.getValue();
                if (value == null) {
                    I.a_2.d("Required value was null.");
                    throw new la.i_2(0);
                }
                return value;
            }
            case 24:
                // Reports only whether some value is held, without casting it.
                return Boolean.valueOf(state.getValue() != null);
            case 25: {
                B.t0_2 stubValue = EmptyStub.defaultValue;
                return (Boolean) state.getValue();
            }
            case 26:
                return Float.valueOf(((Number) state.getValue()).floatValue());
            case 27:
                return (J.h0_2) state.getValue();
            case 28:
                // Resets the state to the shared EmptyList.VALUE, not to null.
                state.setValue(EmptyList.VALUE);
                return Unit.INSTANCE;
            // Covers kind 29 and any kind outside 0 to 28.
            default: {
                V0.x_2 value = (V0.x_2) state.getValue();
                if (value == null) {
                    I.a_2.d("Required value was null.");
                    throw new la.i_2(0);
                }
                return value;
            }
        }
    }
}
