/*
 * Appends an arc of the oval given by left, top, right and bottom, spanning startAngle by
 * sweepAngle degrees.
 */
package ui.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcPathOperation extends PathOperation
{

    public ArcPathOperation(float l, float t, float r, float b) {
        left = l;
        top = t;
        right = r;
        bottom = b;
    }

    /**
     * Scratch rectangle shared by every instance and refilled on each call.
     */
    public final static RectF tempBounds = new RectF();

    @Override
    public void appendTo(Matrix matrix, Path path) {
        Matrix boundsMatrix = this.matrix;
        // Writes the inverse into this.matrix. The path is mapped into local space, the arc is
        // added there, and the path is mapped back.
        matrix.invert(boundsMatrix);
        
        path.transform(boundsMatrix);
        
        RectF bounds = tempBounds;
        bounds.set(left, top, right, bottom);
        // With forceMoveTo false, the arc joins the current point with a line instead of starting
        // a new contour.
        path.arcTo(bounds, startAngle, sweepAngle, false);
        
        path.transform(matrix);
    }

    public float startAngle;
    public float sweepAngle;

    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
}
