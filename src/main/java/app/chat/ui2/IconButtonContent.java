/*
 * Composable content for an icon button that loads a vector icon and wires its click to the
 * onSelect handler. kind picks the variant: 0 shows the ic_upload_media drawable with an
 * ActionCallback built with code 12. Any other kind shows video_add_poll with code 13. Both
 * branches skip their work when Compose reports nothing changed, and they keep the click callback
 * in the composer's remembered slot inside a replace group.
 */
package app.chat.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.painting.Painter;

import app.post.ActionCallback;

import app.videostream.ui.AboutScreenKt;

import app.ui6.ButtonsKt;

import runtime.ComposerConstants;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import to.telnetor.android.R;

public final class IconButtonContent implements Function2 {
    public final int kind;
    public final Function1 onSelect;

    public IconButtonContent(Function1 onSelect, int i) {
        this.kind = i;
        this.onSelect = onSelect;
    }

    public final Object invoke(Object p0, Object p1) {
        ComposerImpl composerImpl;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) p0;
                // Low two bits of the flags equal to 2 mean the inputs are unchanged; if the
                // composer is also skipping, the whole body is skipped. Example: flags 6 gives 6 &
                // 3 = 2, so the body is skipped, while flags 1 gives 1 and the body runs.
                if ((((Number) p1).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    Painter painterLoadVectorPainter = AboutScreenKt.loadVectorPainter(R.drawable.ic_upload_media, 0, composer);
                    ComposerImpl groupComposer = (ComposerImpl) composer;
                    // The replace group gives the remembered callback its own slot, and it is
                    // closed with end(false) before IconButton is emitted, so the button's own
                    // groups sit outside it.
                    groupComposer.startReplaceGroup(5004770);
                    Function1 onSelect = this.onSelect;
                    boolean changed = groupComposer.changed(onSelect);
                    Object remembered = groupComposer.rememberedValue();
                    // Recreate the click callback only when the selection handler changed
                    if (changed || remembered == ComposerConstants.Empty) {
                        remembered = new ActionCallback(onSelect, 12);
                        groupComposer.updateRememberedValue(remembered);
                    }
                    // The cast relies on the slot holding the ActionCallback stored by this block,
                    // either just now or on an earlier composition.
                    Function0 action = (Function0) remembered;
                    groupComposer.end(false);
                    ButtonsKt.IconButton(action, null, painterLoadVectorPainter, 0L, groupComposer, 0, 10);
                }
                return Unit.INSTANCE;
            // Any kind other than 0 lands here; it differs from case 0 only in the drawable and
            // the ActionCallback code 13.
            default:
                Composer composer2 = (Composer) p0;
                if ((((Number) p1).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer2).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    Painter painterLoadVectorPainter2 = AboutScreenKt.loadVectorPainter(R.drawable.video_add_poll, 0, composer2);
                    ComposerImpl groupComposer2 = (ComposerImpl) composer2;
                    groupComposer2.startReplaceGroup(5004770);
                    Function1 onSelect2 = this.onSelect;
                    boolean changed2 = groupComposer2.changed(onSelect2);
                    Object remembered2 = groupComposer2.rememberedValue();
                    if (changed2 || remembered2 == ComposerConstants.Empty) {
                        remembered2 = new ActionCallback(onSelect2, 13);
                        groupComposer2.updateRememberedValue(remembered2);
                    }
                    Function0 action2 = (Function0) remembered2;
                    groupComposer2.end(false);
                    ButtonsKt.IconButton(action2, null, painterLoadVectorPainter2, 0L, groupComposer2, 0, 10);
                }
                return Unit.INSTANCE;
        }
    }
}
