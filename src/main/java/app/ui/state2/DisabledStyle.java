package app.ui.state2;

public abstract class DisabledStyle {
   public static final u0.b disabledStyle = new u0.b(TagsHeaderItem.INSTANCE, false, -1747338382);
}
