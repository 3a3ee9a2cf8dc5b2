/*
 * Creates nine AnimationSpec holders once, at class load. Each wraps one screen lambda from
 * RouteScreenLambda with the flag false and a fixed int, so callers share one instance per screen
 * instead of building a new one on each use.
 */
package app.navigation;

import lambdas.AnimationSpec;

public abstract class OptionKeys {
    public static final AnimationSpec optionA;
    public static final AnimationSpec optionB;
    public static final AnimationSpec optionC;
    public static final AnimationSpec optionD;
    public static final AnimationSpec optionE;
    public static final AnimationSpec optionF;
    public static final AnimationSpec optionG;
    public static final AnimationSpec optionH;
    public static final AnimationSpec optionI;

    static {
        optionA = new AnimationSpec(RouteScreenLambda.screenTwo, false, -1833286235);
        optionB = new AnimationSpec(RouteScreenLambda.commentsScreen, false, 756501103);
        optionC = new AnimationSpec(RouteScreenLambda.screenThree, false, -1860730583);
        optionD = new AnimationSpec(RouteScreenLambda.screenFive, false, 1427655123);
        optionE = new AnimationSpec(RouteScreenLambda.vkVideoScreen, false, -1141495059);
        optionF = new AnimationSpec(RouteScreenLambda.screenFour, false, -350708758);
        optionG = new AnimationSpec(RouteScreenLambda.screenOne, false, -1357290348);
        optionH = new AnimationSpec(RouteScreenLambda.postScreen, false, 2113347890);
        optionI = new AnimationSpec(RouteScreenLambda.blogScreen, false, 2065266386);
    }
}
