package app.theme;

import R.f_2;
import layout.CalloutShape;
import layout.HorizontalSide;

/**
 * Holder for shared size and shape constants. It has no instance members, and being abstract it
 * cannot be instantiated directly.
 */
public abstract class Dimens {

    public static final R.e_2 zeroDp = f_2.b(0);
    public static final R.e_2 fourDp = f_2.b(4);
    public static final R.e_2 threeDp = f_2.b(3);
    public static final R.e_2 sixDp = f_2.b(6);
    public static final R.e_2 eightDp = f_2.b(8);
    /**
     * Square sizes use the two-argument f_2.c with equal values; the rest use the one-argument
     * f_2.b.
     */
    public static final R.e_2 eightDpSquare = f_2.c(8, 8);
    public static final R.e_2 tenDp = f_2.b(10);
    public static final R.e_2 sixteenDp = f_2.b(16);
    public static final R.e_2 twentyDp = f_2.b(20);
    public static final R.e_2 twentyEightDp = f_2.b(28);
    public static final R.e_2 twelveDpSquare = f_2.c(12, 12);

    /**
     * The left and right shapes differ only in side, so keep their three numbers identical.
     */
    public static final CalloutShape leftIndicatorShape = new CalloutShape(8, 11, 20, HorizontalSide.LEFT);
    public static final CalloutShape rightIndicatorShape = new CalloutShape(8, 11, 20, HorizontalSide.RIGHT);

}
