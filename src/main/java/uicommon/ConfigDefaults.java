package uicommon;

public abstract class ConfigDefaults {
  /**
   * One shared instance built at class load; every reader gets this same object.
   */
  public static final u0.b options =
      new u0.b(ChatTextButtonContent.instance, false, -805913598);
}
