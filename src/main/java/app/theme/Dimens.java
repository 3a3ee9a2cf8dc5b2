/*
 * Holds the app's fixed shape constants, built once at class load. Most are ShapeValues.rounded
 * with one radius, two are ShapeValues.roundedTop with two values, and there is a left/right pair
 * of CalloutShape indicators; the class is abstract and has only static members.
 */
package app.theme;

import androidx.compose.foundation.shape.RoundedCornerShape;
import layout.CalloutShape;
import layout.HorizontalSide;

public abstract class Dimens {

    public static final RoundedCornerShape zeroDp = ShapeValues.rounded(0);
    public static final RoundedCornerShape fourDp = ShapeValues.rounded(4);
    public static final RoundedCornerShape threeDp = ShapeValues.rounded(3);
    public static final RoundedCornerShape sixDp = ShapeValues.rounded(6);
    public static final RoundedCornerShape eightDp = ShapeValues.rounded(8);
    /**
     * The two-argument shapes round only the top corners (topStart, topEnd); the rest round all
     * four.
     */
    public static final RoundedCornerShape eightDpSquare = ShapeValues.roundedTop(8, 8);
    public static final RoundedCornerShape tenDp = ShapeValues.rounded(10);
    public static final RoundedCornerShape sixteenDp = ShapeValues.rounded(16);
    public static final RoundedCornerShape twentyDp = ShapeValues.rounded(20);
    public static final RoundedCornerShape twentyEightDp = ShapeValues.rounded(28);
    public static final RoundedCornerShape twelveDpSquare = ShapeValues.roundedTop(12, 12);

    /**
     * Both indicators pass the same 8, 11, 20 and differ only in HorizontalSide, so change those
     * numbers on both lines together or the two shapes stop matching.
     */
    public static final CalloutShape leftIndicatorShape = new CalloutShape(8, 11, 20, HorizontalSide.LEFT);
    public static final CalloutShape rightIndicatorShape = new CalloutShape(8, 11, 20, HorizontalSide.RIGHT);

}
