/*
 * Captures the arguments of AudioItemKt.AudioUnitCard and replays that call with the Composer it
 * is invoked with. These are three Strings, a PostUnit, a DataLoader, two booleans, an
 * AudioFileViewStyle, a J.h0_2 and three callbacks; the Integer argument is only cast.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.feed2.DataLoader;

import androidx.compose.runtime.Composer;
import to.telnetor.android.data.db.entities.PostUnit;

public final class PostUnitDetailLambda implements Function2 {
    public final DataLoader callbacks;
    public final int flags;
    public final int extraFlags;
    public final Function1 onDismiss;
    public final Function0 onSelect;
    public final PostUnit unit;
    public final String tag;
    public final AudioFileViewStyle player;
    public final String session;
    public final J.h0_2 dispatcher;
    public final boolean sizes;
    public final String state;

    /**
     * The first String becomes state, the second tag and the third session. The boolean after the
     * DataLoader is sizes and the later one is enabled, and all reach AudioUnitCard in constructor
     * order.
     */
    public PostUnitDetailLambda(String str, String str2, PostUnit postUnit, DataLoader dataLoader, boolean sizes, String str3, AudioFileViewStyle audioFileViewStyle, boolean enabled, J.h0_2 padding, Function1 function1, Function0 function0, Function0 function02, int i, int i2, int i3) {
        this.state = str;
        this.tag = str2;
        this.unit = postUnit;
        this.callbacks = dataLoader;
        this.sizes = sizes;
        this.session = str3;
        this.player = audioFileViewStyle;
        this.enabled = enabled;
        this.dispatcher = padding;
        this.onDismiss = function1;
        this.onSelect = function0;
        this.onOpen = function02;
        this.flags = i;
        this.extraFlags = i2;
        this.mode = i3;
    }

    public final int mode;

    public final boolean enabled;

    public final Function0 onOpen;

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // The three ints are handled three ways: flags gets bit 0 before updateChangedFlags,
        // extraFlags goes through it as is, and mode is passed raw as the last argument.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        int changed1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.extraFlags);
        AudioItemKt.AudioUnitCard(this.state, this.tag, this.unit, this.callbacks, this.sizes, this.session, this.player, this.enabled, this.dispatcher, this.onDismiss, this.onSelect, this.onOpen, composer, changed, changed1, this.mode);
        return Unit.INSTANCE;
    }
}
