/*
 * Captures the arguments of AudioItemKt.AudioUnitItem and replays that call with the Composer it
 * is invoked with. These include a PostUnit, a DataLoader, an AudioFileViewStyle, a J.h0_2 and
 * three callbacks; the Integer argument is only cast.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.feed2.DataLoader;

import androidx.compose.runtime.Composer;
import to.telnetor.android.data.db.entities.PostUnit;

public final class PostUnitContentLambda implements Function2 {
    public final boolean enabled;
    public final boolean selected;
    public final DataLoader callbacks;
    public final int flags;
    public final int extraFlags;
    public final Function1 onDismiss;
    public final Function0 onSelect;
    public final boolean playback;
    public final PostUnit unit;
    public final String tag;
    public final boolean player;
    public final AudioFileViewStyle session;
    public final J.h0_2 dispatcher;
    public final String state;

    /**
     * The first two booleans are stored as selected then enabled and passed on in that order. The
     * two Strings go to tag and state, again in order.
     */
    public PostUnitContentLambda(boolean selected, boolean enabled, String str, String str2, PostUnit postUnit, DataLoader dataLoader, boolean playback, AudioFileViewStyle audioFileViewStyle, boolean player, J.h0_2 padding, Function1 function1, Function0 function0, Function0 function02, int i, int i2) {
        this.selected = selected;
        this.enabled = enabled;
        this.tag = str;
        this.state = str2;
        this.unit = postUnit;
        this.callbacks = dataLoader;
        this.playback = playback;
        this.session = audioFileViewStyle;
        this.player = player;
        this.dispatcher = padding;
        this.onDismiss = function1;
        this.onSelect = function0;
        this.onOpen = function02;
        this.flags = i;
        this.extraFlags = i2;
    }

    /**
     * onOpen is declared after the constructor but still assigned in it, as every final field must
     * be.
     */
    public final Function0 onOpen;

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        // Unlike flags, extraFlags goes through updateChangedFlags without bit 0 set. An
        // extraFlags of 4 goes in as 4, while a flags of 4 goes in as 5.
        int changed1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.extraFlags);
        AudioItemKt.AudioUnitItem(this.selected, this.enabled, this.tag, this.state, this.unit, this.callbacks, this.playback, this.session, this.player, this.dispatcher, this.onDismiss, this.onSelect, this.onOpen, composer, changed, changed1);
        return Unit.INSTANCE;
    }
}
