/*
 * Function that wraps each drawable it receives in a new PaddedDrawable, using the two padding
 * values fixed at construction.
 */
package app.image;

import android.graphics.drawable.Drawable;

import Xe.PaddedDrawable;

import kotlin.jvm.functions.Function1;

public final class DrawableWrapper2 implements Function1<Drawable, Drawable> {
    public final float paddingX;
    public final float paddingY;

    public DrawableWrapper2(float paddingX, float paddingY) {
        this.paddingX = paddingX;
        this.paddingY = paddingY;
    }

    @Override
    public final Drawable invoke(Drawable drawable) {
        return new PaddedDrawable(drawable, this.paddingX, this.paddingY);
    }
}
