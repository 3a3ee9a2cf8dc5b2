/*
 * Function2 that draws SurfaceComposables.horizontalLayout for kind 0 or verticalLayout for kind
 * 1, using the same captured arguments. The two constructors differ only in parameter order and
 * the kind they set. Invoke passes the fields in one fixed order that matches neither constructor,
 * so any reordering must be kept in step across all three.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import composables.ContentLambda;
import decor.PaddingValuesSpec;
import runtime.ComposableLambdas;
import runtime.Composer;

public final class ShapeLambda implements Function2 {
    public final int kind;
    public final int index;
    public final long startColor;
    public final long endColor;
    public final float strokeWidth;
    public final float elevation;
    public final PaddingValuesSpec border;
    public final ContentLambda borderStart;
    public final ContentLambda borderEnd;
    public final ContentLambda borderCenter;
    public final int flags;

    /**
     * Kind 0 constructor. The float f becomes strokeWidth, and the later float f2 becomes
     * elevation.
     */
    public ShapeLambda(int i, PaddingValuesSpec paddingValuesSpec, long j, long j2, float f, ContentLambda bVar, ContentLambda bVar2, float f2, ContentLambda bVar3, int i2) {
        this.kind = 0;
        this.index = i;
        this.border = paddingValuesSpec;
        this.startColor = j;
        this.endColor = j2;
        this.strokeWidth = f;
        this.borderStart = bVar;
        this.borderEnd = bVar2;
        this.elevation = f2;
        this.borderCenter = bVar3;
        this.flags = i2;
    }

    public final Object invoke(Object obj, Object obj2) {
        // Any kind other than 0 takes the vertical branch.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Flags are ORed with 1 and adjusted. The composer sits in the middle of the
                // argument list, after border and before the three content lambdas.
                SurfaceComposables.horizontalLayout(strokeWidth, elevation, index, ComposableLambdas.updateChangedFlags(flags | 1), startColor, endColor, border, composer, borderStart, borderEnd, borderCenter);
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                SurfaceComposables.verticalLayout(strokeWidth, elevation, index, ComposableLambdas.updateChangedFlags(flags | 1), startColor, endColor, border, composer2, borderStart, borderEnd, borderCenter);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 1 constructor. It fills the same fields as kind 0 but takes the colors first, then both
     * floats, then the padding and the lambdas.
     */
    public ShapeLambda(int i, long j, long j2, float f, float f2, PaddingValuesSpec paddingValuesSpec, ContentLambda bVar, ContentLambda bVar2, ContentLambda bVar3, int i2) {
        this.kind = 1;
        this.index = i;
        this.startColor = j;
        this.endColor = j2;
        this.strokeWidth = f;
        this.elevation = f2;
        this.border = paddingValuesSpec;
        this.borderStart = bVar;
        this.borderEnd = bVar2;
        this.borderCenter = bVar3;
        this.flags = i2;
    }
}
