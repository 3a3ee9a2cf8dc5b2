/*
 * SEPARATOR_LINE holds w_2.j(10, "H"), and DOUBLE_SEPARATOR stacks two copies of it on separate
 * lines, for measuring one- and two-line text.
 */
package app.text.layout;

import kotlin.text.w_2;

public abstract class TextConstants {
    public static final String DOUBLE_SEPARATOR;
    public static final String SEPARATOR_LINE;

    static {
        String str = w_2.j(10, "H");
        SEPARATOR_LINE = str;
        DOUBLE_SEPARATOR = str + "\n" + str;
    }
}
