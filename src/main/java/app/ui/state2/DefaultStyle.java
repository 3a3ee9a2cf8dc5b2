package app.ui.state2;

public abstract class DefaultStyle {
   public static final u0.b defaultStyle = new u0.b(DefaultStyleLambda.INSTANCE, false, -428944913);
}
