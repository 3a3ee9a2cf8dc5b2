/*
 * A one-argument callback that receives a Throwable and restarts the owning
 * VideoStreamChatInteractor.
 */
package to.telnetor.android.domain.interactors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReleaseCallback implements Function1 {

    public final int kind;
    public final VideoStreamChatInteractor owner;

    public ReleaseCallback(VideoStreamChatInteractor videoStreamChatInteractor, int i) {
        kind = i;
        owner = videoStreamChatInteractor;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = kind;
        Throwable th = (Throwable) obj;
        // Both branches call start(), so kind does not change the behaviour. The Throwable is cast
        // but never read, so a null argument still triggers start().
        switch (i) {
            case 0:
                owner.start();
                return Unit.INSTANCE;
            default:
                owner.start();
                return Unit.INSTANCE;
        }
    }
}
