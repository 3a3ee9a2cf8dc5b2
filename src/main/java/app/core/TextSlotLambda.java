/*
 * Function2 that draws one of three composables when invoked with a composer: a vector icon, a
 * painter icon, or an icon button. The first constructor sets kind from its last argument for the
 * two icon forms. The second constructor sets kind 2 for the button. Field names do not match
 * every kind, so invoke casts label and modifier according to kind.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui6.ButtonsKt;
import painter.ImagePainter;
import runtime.ComposableLambdas;
import runtime.Composer;
import uicommon.Modifier3;
import vector.VectorImage;

public final class TextSlotLambda implements Function2 {
    public final int kind;
    /**
     * Holds a VectorImage for kind 0, an ImagePainter for kind 1, and a Function0 for kind 2.
     */
    public final Object label;
    /**
     * Holds the String text for kinds 0 and 1, and the ImagePainter for kind 2.
     */
    public final Object modifier;
    /**
     * Always holds a Modifier3. It is passed third to the icons but second to iconButton.
     */
    public final Modifier3 color;
    /**
     * A long passed unaltered as the fourth argument to every target.
     */
    public final long changedBits;
    /**
     * ORed with 1 and adjusted by updateChangedFlags before each call. The slot field is passed
     * unaltered as the last argument.
     */
    public final int defaultBits;
    public final int slot;

    /**
     * Constructor for the icon forms. Here i3 must be 0 for a vector or 1 for a painter. Any other
     * value sends the fields to the button branch, which casts label to Function0.
     */
    public TextSlotLambda(Object obj, String str, Modifier3 modifier3, long j, int i, int i2, int i3) {
        this.kind = i3;
        this.label = obj;
        this.modifier = str;
        this.color = modifier3;
        this.changedBits = j;
        this.defaultBits = i;
        this.slot = i2;
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                VectorImage label = (VectorImage) this.label;
                String text = (String) this.modifier;
                int flags0 = ComposableLambdas.updateChangedFlags(this.defaultBits | 1);
                IconComposables.vectorIcon(label, text, this.color, this.changedBits, composer, flags0, this.slot);
                break;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                ImagePainter label2 = (ImagePainter) this.label;
                String text2 = (String) this.modifier;
                int flags1 = ComposableLambdas.updateChangedFlags(this.defaultBits | 1);
                IconComposables.painterIcon(label2, text2, this.color, this.changedBits, composer2, flags1, this.slot);
                break;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                Function0 function0 = (Function0) this.label;
                ImagePainter painter = (ImagePainter) this.modifier;
                int flags2 = ComposableLambdas.updateChangedFlags(this.defaultBits | 1);
                ButtonsKt.iconButton(function0, this.color, painter, this.changedBits, composer3, flags2, this.slot);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Button constructor. The painter goes into modifier and the Modifier3 into color.
     */
    public TextSlotLambda(Function0 function0, Modifier3 modifier3, ImagePainter painter, long j, int i, int i2) {
        this.kind = 2;
        this.label = function0;
        this.color = modifier3;
        this.modifier = painter;
        this.changedBits = j;
        this.defaultBits = i;
        this.slot = i2;
    }
}
