/*
 * Packs several unrelated no-argument callbacks into one Function0. The constructor stores a
 * selector, an object and a flag, and invoke switches on the selector to decide how to treat the
 * object. Some branches cause side effects and return Unit; others build a text line or a Boolean
 * from the two captured values. The two constructors differ only in argument order and fill the
 * same three fields.
 */
package app.reactions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import to.telnetor.android.domain.models.notifications.TelnetorNotification;
import to.telnetor.android.domain.services.FcmService;
import app.tracks.TextTrack;
import app.worker.SavedStateStore;
import app.cast2.CastViewModel;
import app.cast2.PlayerController;

public final class DeferredActionLambda implements Function0 {
    /**
     * Picks the branch in invoke. Values 0 to 6 choose a case and any other value goes to the
     * default branch, so arg$1 must have the type that branch casts to, or invoke throws
     * ClassCastException.
     */
    public final int label;
    public final Object arg$1;
    public final boolean arg$2;

    public DeferredActionLambda(Object obj, boolean flag, int i) {
        this.label = i;
        this.arg$1 = obj;
        this.arg$2 = flag;
    }

    public DeferredActionLambda(boolean flag, Object obj, int i) {
        this.label = i;
        this.arg$2 = flag;
        this.arg$1 = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.label) {
            case 0: {
                ReactionsLayoutState reactionsLayoutState = (ReactionsLayoutState) this.arg$1;
                // The flag picks which progress value is checked: true reads startProgress and
                // false reads endProgress. Either way the threshold call fires only above 0.9, so
                // exactly 0.9 does not trigger it.
                if (this.arg$2) {
                    if (((Number) reactionsLayoutState.startProgress.d()).floatValue() > 0.9f) {
                        reactionsLayoutState.onProgressThresholdReached();
                    }
                } else if (((Number) reactionsLayoutState.endProgress.d()).floatValue() > 0.9f) {
                    reactionsLayoutState.onProgressThresholdReached();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                TelnetorNotification notification = (TelnetorNotification) this.arg$1;
                int notificationCount = FcmService.notificationCount;
                // Only builds and returns a text line from the flag and the notification; nothing
                // is displayed here.
                return "show notification " + this.arg$2 + " " + notification;
            }
            case 2:
                return (TextTrack) this.arg$1 + " " + this.arg$2;
            case 3: {
                b0.e_2 source = (b0.e_2) this.arg$1;
                if (this.arg$2) {
                    dc.q0_2 flow = source.i();
                    if (flow != null) {
                        Unit unit = Unit.INSTANCE;
                        ((dc.z0_2) flow).g(unit);
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                g0.i_2 holder = (g0.i_2) this.arg$1;
                // True whenever the flag is set; otherwise true only when holder.e.h() exceeds
                // 0.5. Short-circuit evaluation skips that read when the flag is true.
                return Boolean.valueOf(this.arg$2 || holder.e.h() > 0.5f);
            }
            case 5: {
                D0.q_2 target = (D0.q_2) this.arg$1;
                if (this.arg$2) {
                    D0.q_2.b(target);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                CastViewModel castViewModel = (CastViewModel) this.arg$1;
                // False calls reset and true calls release on the session's controller. A null
                // castSession is skipped on both paths, so the callback does nothing when there is
                // no session.
                if (!this.arg$2) {
                    PlayerController playerController = castViewModel.castSession;
                    if (playerController != null) {
                        playerController.reset();
                    }
                } else {
                    PlayerController playerController2 = castViewModel.castSession;
                    if (playerController2 != null) {
                        playerController2.release();
                    }
                }
                return Unit.INSTANCE;
            }
            default:
                // Any selector outside 0 to 6 ends here and needs arg$1 to be a SavedStateStore;
                // the result is the flag, a space, then its values.
                return this.arg$2 + " " + (androidx.lifecycle.I_2) ((SavedStateStore) this.arg$1).values;
        }
    }
}
