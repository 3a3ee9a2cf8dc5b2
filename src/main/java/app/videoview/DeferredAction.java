/*
 * Deferred call to one of two composable functions, chosen by kind: kind 0 reruns DownloadBar.show
 * and kind 1 reruns TitledContent.titledContentWithAction, each with the arguments captured at
 * construction. The six generic Object slots hold those arguments in order and the modifier has
 * its own field; invoke casts them all back. invoke receives a Composer and an Integer, and the
 * Integer is only null-checked before the call is repeated.
 */
package app.videoview;

import app.collections2.ImmutableMap;
import app.events.AccessEvent;
import app.functions.SuspendFunction3;
import app.ui.layout.PaddingValues;
import app.modifier.Modifier3;
import app.runtime.ComposableLambdas;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.ui4.TitledContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import to.telnetor.android.data.db.entities.PostUnit;

public final /* synthetic */ class DeferredAction implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Modifier3 modifier;
    public final int changedBits;
    public final int defaultBits;


    /**
     * Kind 0 stores the DownloadBar.show arguments in slot order first through sixth, then the
     * modifier and the two bitmasks.
     */
    public DeferredAction(PostUnit postUnit, ImmutableMap immutableMap, MutableState mutableState, VideoContext instance, PipCallback listener, AccessEvent scope, Modifier3 modifier, int i, int i2) {
        this.kind = 0;
        this.first = postUnit;
        this.second = immutableMap;
        this.third = mutableState;
        this.fourth = instance;
        this.fifth = listener;
        this.sixth = scope;
        this.modifier = modifier;
        this.changedBits = i;
        this.defaultBits = i2;
    }

    /**
     * For kind 1, the first Modifier3 parameter goes to the modifier field and the second to slot
     * first, so invoke must pass them back in that order.
     */
    public DeferredAction(Modifier3 modifier3, Modifier3 modifier, Integer num, String str, String str2, PaddingValues paddingValues, SuspendFunction3 suspendFunction3, int i, int i2) {
        this.kind = 1;
        this.modifier = modifier3;
        this.first = modifier;
        this.second = num;
        this.third = str;
        this.fourth = str2;
        this.fifth = paddingValues;
        this.sixth = suspendFunction3;
        this.changedBits = i;
        this.defaultBits = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                PostUnit postUnit = (PostUnit) this.first;
                ImmutableMap immutableMap = (ImmutableMap) this.second;
                MutableState mutableState = (MutableState) this.third;
                VideoContext serverScoped = (VideoContext) this.fourth;
                PipCallback pipCallback = (PipCallback) this.fifth;
                AccessEvent accessEvent = (AccessEvent) this.sixth;
                ((Integer) obj2).getClass();
                // The cast and getClass on the second argument only throw if it is null or not an
                // Integer. The saved changed mask then has its lowest bit set before
                // ComposableLambdas.updateChangedFlags converts it, so a saved 6 becomes 7.
                int changed = ComposableLambdas.updateChangedFlags(this.changedBits | 1);
                DownloadBar.show(postUnit, immutableMap, mutableState, serverScoped, pipCallback, accessEvent, this.modifier, (Composer) obj, changed, this.defaultBits);
                return Unit.INSTANCE;
            // Kind 1 lands here; the constructors set no other kind.
            default:
                Modifier3 modifier3 = (Modifier3) this.first;
                Integer num = (Integer) this.second;
                String str = (String) this.third;
                String str2 = (String) this.fourth;
                PaddingValues paddingValues = (PaddingValues) this.fifth;
                SuspendFunction3 suspendFunction3 = (SuspendFunction3) this.sixth;
                ((Integer) obj2).getClass();
                int changed2 = ComposableLambdas.updateChangedFlags(this.changedBits | 1);
                // The modifier field goes first, matching the parameter order the kind-1
                // constructor took.
                TitledContent.titledContentWithAction(this.modifier, modifier3, num, str, str2, paddingValues, suspendFunction3, (Composer) obj, changed2, this.defaultBits);
                return Unit.INSTANCE;
        }
    }
}
