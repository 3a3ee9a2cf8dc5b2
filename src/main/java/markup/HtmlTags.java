/*
 * Maps HTML tag names to TagStyles values, with synonyms sharing a style: b and strong are bold, i
 * and em italic, u and ins underline, and s, strike and del strike.
 */
package markup;

import styles.TagStyles;

import kotlin.Pair;
import kotlin.collections.Q_2;

public abstract class HtmlTags {
    /**
     * Holds what Q_2.g returns for nineteen tag and style pairs. Each tag appears once, and the
     * field is typed Object, so readers must cast it.
     */
    public static final Object stylesByTag = Q_2.g(new Pair[]{new Pair("b", TagStyles.bold), new Pair("strong", TagStyles.bold), new Pair("i", TagStyles.italic), new Pair("em", TagStyles.italic), new Pair("u", TagStyles.underline), new Pair("ins", TagStyles.underline), new Pair("s", TagStyles.strike), new Pair("strike", TagStyles.strike), new Pair("del", TagStyles.strike), new Pair("sub", TagStyles.sub), new Pair("sup", TagStyles.sup), new Pair("mark", TagStyles.mark), new Pair("small", TagStyles.small), new Pair("h1", TagStyles.h1), new Pair("h2", TagStyles.h2), new Pair("h3", TagStyles.h3), new Pair("h4", TagStyles.h4), new Pair("h5", TagStyles.h5), new Pair("h6", TagStyles.h6)});

    static {
        // Reverse mapping from style to tag; the result is not kept.
        Q_2.g(new Pair[]{new Pair(TagStyles.bold, "b"), new Pair(TagStyles.italic, "i"), new Pair(TagStyles.underline, "u"), new Pair(TagStyles.strike, "s"), new Pair(TagStyles.sub, "sub"), new Pair(TagStyles.sup, "sup"), new Pair(TagStyles.mark, "mark"), new Pair(TagStyles.small, "small"), new Pair(TagStyles.h1, "h1"), new Pair(TagStyles.h2, "h2"), new Pair(TagStyles.h3, "h3"), new Pair(TagStyles.h4, "h4"), new Pair(TagStyles.h5, "h5"), new Pair(TagStyles.h6, "h6")});
    }
}
