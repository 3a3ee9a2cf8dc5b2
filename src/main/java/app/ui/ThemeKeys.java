/*
 * Holds four shared ComposableLambdaImpl instances, each built once at class load with a fixed
 * integer key, false as the flag, and a content block from ComposeSlots or InnerPaddingContent.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
public abstract class ThemeKeys {

    static {
        // Java allows this static block to assign the blank finals before their declarations, and
        // it runs before the innerPaddingSpec initializer.
        titleSpec = new ComposableLambdaImpl(230611173, false, ComposeSlots.titleContent);
        bodySpec = new ComposableLambdaImpl(715617482, false, ComposeSlots.bodyContent);
        placeholderSpec = new ComposableLambdaImpl(-1151233758, false, ComposeSlots.placeholderContent);
    }

    public static final ComposableLambdaImpl bodySpec;
    public static final ComposableLambdaImpl innerPaddingSpec = new ComposableLambdaImpl(-720246730, false, InnerPaddingContent.instance);
    public static final ComposableLambdaImpl titleSpec;
    public static final ComposableLambdaImpl placeholderSpec;
}
