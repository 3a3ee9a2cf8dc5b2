/*
 * Draws the shadow of a straight edge as a rectangle filled with a linear gradient. The rectangle
 * is laid along the x axis with the edge's length. A matrix then moves it to the edge's start
 * point and turns it to the edge's angle.
 */
package ui.shape;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import ui.shadow.ShadowPaints;

public final class EdgeShadowOperation extends ShadowOperation
{
    public EdgeShadowOperation(LinePathOperation linePathOperation, float x, float y) {
        linePath = linePathOperation;
        startX = x;
        startY = y;
    }
    
    @Override
    final public void draw(Matrix matrix, ShadowPaints shadowPaints, int shadow, Canvas canvas) {
        float side = (float) Math.hypot(linePath.endY - startY, linePath.endX - startX);
        RectF bounds = new RectF(0, 0, side, 0);
        
        Matrix edgeMatrix = this.matrix;
        edgeMatrix.set(matrix);
        // Pre-operations apply before matrix: the rectangle is rotated first, then moved to the
        // start point, then mapped by matrix.
        edgeMatrix.preTranslate(startX, startY);
        edgeMatrix.preRotate(getRotationDegrees());
        
        // bottom becomes shadow and the offset then lifts the rectangle, giving top -shadow and
        // bottom 0. The band lies on the negative-y side of the edge.
        bounds.bottom += shadow;
        bounds.offset(0, -shadow);
        
        int[] colors = ShadowPaints.edgeColors;
        colors[0] = shadowPaints.colorEnd;
        colors[1] = shadowPaints.colorMiddle;
        colors[2] = shadowPaints.colorStart;
        
        Paint edgePaint = shadowPaints.edgePaint;
        
        LinearGradient shader = new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom, colors, ShadowPaints.edgePositions, Shader.TileMode.CLAMP);
        edgePaint.setShader(shader);
        
        canvas.save();
        canvas.concat(edgeMatrix);
        canvas.drawRect(bounds, edgePaint);
        canvas.restore();
    }
    
    public final float getRotationDegrees() {
        // atan only covers -90 to 90 degrees, so an edge running left gets the same angle as one
        // running right. From (0,0) to (10,10) the angle is 45. A dx of 0 gives ±90 through float
        // division.
        return (float) Math.toDegrees(Math.atan((linePath.endY - startY) / (linePath.endX - startX)));
    }
    
    public final LinePathOperation linePath;
    public final float startX, startY;
}
