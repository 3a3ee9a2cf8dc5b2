/*
 * Draws the shadow of an arc segment as a radial gradient, using the oval and angles of the linked
 * ArcPathOperation. Colors and stops are written into arrays shared through ShadowPaints, and a
 * new RadialGradient is set on the shared arcPaint for each draw. For a non-negative sweep, a
 * closed wedge path is built and clipped out.
 */
package ui.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import ui.shadow.ShadowPaints;

public final class ArcShadowOperation extends ShadowOperation
{
    public ArcShadowOperation(ArcPathOperation arcPathOperation) {
        arcPath = arcPathOperation;
    }
    
    @Override
    final public void draw(Matrix matrix, ShadowPaints shadowPaints, int shadow, Canvas canvas) {
        float startAngle = arcPath.startAngle;
        float sweepAngle = arcPath.sweepAngle;
        
        RectF bounds = new RectF(arcPath.left, arcPath.top, arcPath.right, arcPath.bottom);
        
        Paint arcPaint = shadowPaints.arcPaint;
        // True for negative sweeps. The oval is then not widened, and the colors run from end to
        // start.
        boolean hideBounds = sweepAngle < 0;
        
        Path shadowPath = shadowPaints.arcShadowPath;
        int[] colors = ShadowPaints.arcColors;
        
        if (hideBounds)
        {
            colors[0] = 0x00000000;
            colors[1] = shadowPaints.colorEnd;
            colors[2] = shadowPaints.colorMiddle;
            colors[3] = shadowPaints.colorStart;
        }
        else
        {
            shadowPath.rewind();
            shadowPath.moveTo(bounds.centerX(), bounds.centerY());
            shadowPath.arcTo(bounds, startAngle, sweepAngle);
            shadowPath.close();
            
            // Grows the oval by shadow on every side. A 100-wide oval with shadow 8 becomes 116
            // wide.
            bounds.inset(-shadow, -shadow);
            
            colors[0] = 0x00000000;
            colors[1] = shadowPaints.colorStart;
            colors[2] = shadowPaints.colorMiddle;
            colors[3] = shadowPaints.colorEnd;
        }
        
        float radius = bounds.width() / 2f;
        // A width of zero or less cannot hold a gradient, so nothing is drawn.
        if (radius <= 0) return;
        
        // Marks where the shadow band starts. With radius 58 and shadow 8, positions[1] = 1 - 8/58
        // ≈ 0.862, and positions[2] sits halfway to the edge at ≈ 0.931.
        float shadowForBounds = 1 - ((float) shadow / radius);
        float[] positions = ShadowPaints.arcPositions;
        
        positions[1] = shadowForBounds;
        positions[2] = shadowForBounds + ((1 - shadowForBounds) / 2f);
        
        float x = bounds.centerX();
        float y = bounds.centerY();
        
        RadialGradient shader = new RadialGradient(x, y, radius, colors, positions, Shader.TileMode.CLAMP);
        arcPaint.setShader(shader);
        
        canvas.save();
        canvas.concat(matrix);
        // Scales y by height over width, so the circular gradient, sized from the width, takes the
        // oval's proportions.
        canvas.scale(1f, bounds.height() / bounds.width());
        
        if (!hideBounds)
        {
            canvas.clipPath(shadowPath, Region.Op.DIFFERENCE);
            canvas.drawPath(shadowPath, shadowPaints.pathPaint);
        }
        
        // useCenter true fills a pie slice from the centre.
        canvas.drawArc(bounds, startAngle, sweepAngle, true, arcPaint);
        canvas.restore();
    }
    
    public final ArcPathOperation arcPath;
}
