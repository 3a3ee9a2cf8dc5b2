/*
 * Builds the two click handlers for the in-app picture-in-picture overlay: kind 0 handles the
 * close click and any other kind handles the fullscreen click. Both run onClick first and then act
 * on the session's pip controller. If the session has no controller, they log a priority 6
 * (Log.ERROR) line under the tag [OkVideo] instead. That line names the click, the session mode
 * and the session's state description. The fullscreen path updates the controller's dismissAction
 * value in a retry loop.
 */
package app.videoview;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import util.StringFormats;

public final class InAppPipClickAction implements Function0 {
    public final int kind;
    public final Function0 onClick;
    public final PipSession session;

    public InAppPipClickAction(Function0 onClick, PipSession session, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.session = session;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // This text is logged in place of a formatted line that comes back null.
        String fallback = "null";
        PipSession session = this.session;
        Function0 onClick = this.onClick;
        switch (kind) {
            case 0:
                {
                    // onClick runs before the controller check, so it fires even when the click
                    // ends up only logged as being in the wrong mode.
                    onClick.invoke();
                    InAppPipController controller = session.pipController;
                    int instanceId = session.instanceId;
                    if (controller != null) {
                        controller.close();
                    } else {
                        String message = "onInAppPipCloseClick wrong mode " + session.mode;
                        String description = session.describeState();
                        // The line is built from the bracketed instance id, the VkVideoViewState
                        // tag, the message and a bar. The description and a closing bar are passed
                        // to appendClosing.
                        String line = StringFormats.appendClosing(new StringBuilder("[").append(instanceId).append("]VkVideoViewState: ")
                                .append((Object) message).append(" |"), description, "|");
                        Log.println(6, "[OkVideo]", line != null ? line : fallback);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    onClick.invoke();
                    InAppPipController controller = session.pipController;
                    int instanceId = session.instanceId;
                    if (controller != null) {
                        // The controller's dismissAction is cast to app.channel.N0_2 so that it
                        // can be read with getValue and updated through l.
                        app.channel.N0_2 dismissFlow = (app.channel.N0_2) controller.dismissAction;
                        Object current;
                        PipDismissAction action;
                        // switch to a fullscreen dismissal unless a dismissal is already pending
                        do {
                            Object value;
                            // current keeps the exact value read in this pass, and it is the first
                            // argument handed to l below.
                            current = value = dismissFlow.getValue();
                            action = (PipDismissAction) value;
                            int i;
                            // A null action has no ordinal, so it is treated as -1, which falls
                            // through to FULLSCREEN_DISMISS.
                            if (action == null) {
                                i = -1;
                            } else {
                                i = PipDismissActionMappings.$SwitchMap$videoview$PipDismissAction[action.ordinal()];
                            }
                            if (i != -1) {
                                // For mapped values 1 and 2, continue jumps straight to the loop
                                // test with action still set to the value just read, so the
                                // existing action is kept.
                                if (i == 1 || i == 2) {
                                    continue;
                                }
                                // Mapped value 3 also falls through to FULLSCREEN_DISMISS. Any
                                // number other than -1, 1, 2 or 3 throws.
                                if (i != 3) {
                                    throw new la.q_2(0);
                                }
                            }
                            action = PipDismissAction.FULLSCREEN_DISMISS;
                        } while (!dismissFlow.l(current, action));
                        PipDismissAction dismiss = PipDismissAction.DISMISS;
                    } else {
                        // This is the same logging fallback as the close click, but with the
                        // fullscreen message.
                        String message = "onInAppPipFullscreenClick wrong mode " + session.mode;
                        String description = session.describeState();
                        String line = StringFormats.appendClosing(new StringBuilder("[").append(instanceId).append("]VkVideoViewState: ")
                                .append((Object) message).append(" |"), description, "|");
                        Log.println(6, "[OkVideo]", line != null ? line : fallback);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
