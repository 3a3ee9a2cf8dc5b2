/*
 * Adds a line to endX, endY in the matrix's local space. The path is mapped back through the
 * inverse matrix, the line is drawn, and the path is mapped forward again.
 */
package ui.shape;

import android.graphics.Matrix;
import android.graphics.Path;

/** Appends a straight line to the given end point. */
public final class LinePathOperation extends PathOperation
{
    @Override
    public void appendTo(Matrix matrix, Path path) {
        Matrix boundsMatrix = this.matrix;
        matrix.invert(boundsMatrix);
        
        path.transform(boundsMatrix);
        path.lineTo(endX, endY);
        path.transform(matrix);
    }

public float endX;
public float endY;
}
