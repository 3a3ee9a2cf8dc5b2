/*
 * Base for shadow steps drawn onto a canvas with a matrix, ShadowPaints and a shadow size. Each
 * instance has its own scratch matrix.
 */
package ui.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;

import ui.shadow.ShadowPaints;

abstract public class ShadowOperation
{
    abstract public void draw(Matrix matrix, ShadowPaints shadowPaints, int shadow, Canvas canvas);
    
    public final static Matrix tempMatrix = new Matrix();
    
    public final Matrix matrix = new Matrix();
}
