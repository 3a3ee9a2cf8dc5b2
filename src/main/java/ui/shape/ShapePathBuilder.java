/*
 * Tracks a pen position and a heading in degrees. Each lineTo adds a line operation and an edge
 * shadow, and when the heading turns, a corner arc shadow first. reset clears both lists and sets
 * the start; the constructor calls it with heading 270. appendTo replays the path operations in
 * order.
 */
package ui.shape;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

/** Records the path operations of a shape outline together with the matching shadow operations. */
final public class ShapePathBuilder
{
    final public ArrayList pathOperations = new ArrayList();
    final public ArrayList shadowOperations = new ArrayList();
    
    public ShapePathBuilder() {
        reset(0, 0, 270, 0);
    }
    
    public void arcTo(float nextAngle) {
        if (currentAngle == nextAngle) return;
        
        // Clockwise turn kept in 0 to 360. Turning from 270 to 45 gives (45 - 270 + 360) % 360 =
        // 135. Turns over 180 degrees add nothing.
        float sweep = (nextAngle - currentAngle + 360) % 360;
        if (sweep > 180) return;
        
        // The oval has zero size at the current point. ArcShadowOperation widens it by the shadow
        // when drawing.
        ArcPathOperation arcOperation = new ArcPathOperation(currentX, currentY, currentX, currentY);
        arcOperation.startAngle = currentAngle;
        arcOperation.sweepAngle = sweep;
        
        ArcShadowOperation arcShadow = new ArcShadowOperation(arcOperation);
        
        // Only the shadow is stored. The arc is not added to pathOperations, so appendTo does not
        // replay it.
        shadowOperations.add(arcShadow);
        currentAngle = nextAngle;
    }
    
    public void appendTo(Matrix matrix, Path path) {
        ArrayList operations = pathOperations;
        int cnt = operations.size();
        for (int i = 0; i < cnt; i++)
        {
            PathOperation operation = (PathOperation) operations.get(i);
            operation.appendTo(matrix, path);
        }
    }
    
    public void lineTo(float x, float y) {
        LinePathOperation linePath = new LinePathOperation();
        linePath.endX = x;
        linePath.endY = y;
        
        pathOperations.add(linePath);
        EdgeShadowOperation edgeOperation = new EdgeShadowOperation(linePath, currentX, currentY);
        
        // Heading of the new edge is its rotation plus 270, so a 45-degree edge gives 315.
        float angle = edgeOperation.getRotationDegrees() + 270;
        float edgeAngle = edgeOperation.getRotationDegrees() + 270;
        
        // The corner shadow is queued before this edge's own shadow.
        arcTo(angle);
        shadowOperations.add(edgeOperation);
        // Set again because arcTo returns early, without updating the heading, for equal angles or
        // turns over 180.
        currentAngle = edgeAngle;
        
        currentX = x;
        currentY = y;
    }
    
    public void reset(float x, float y, float startAngle, float sweepAngle) {
        startX = x;
        startY = y;
        currentX = x;
        currentY = y;
        currentAngle = startAngle;
        // Start 270 with sweep 180 gives 90.
        endAngle = (startAngle + sweepAngle) % 360;
        pathOperations.clear();
        shadowOperations.clear();
    }
    
    public float currentX;
    public float currentY;
    public float currentAngle;
    public float endAngle;
    public float startX;
    public float startY;
}
