package ui.shape;

import android.graphics.Matrix;
import android.graphics.Path;

/** An operation that appends a segment to a path. */
abstract public class PathOperation
{
    abstract public void appendTo(Matrix matrix, Path path);
    
    /**
     * Per-operation scratch matrix, overwritten on every append.
     */
    public final Matrix matrix = new Matrix();
}
