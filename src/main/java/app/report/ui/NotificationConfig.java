/*
 * Holds a single static options value, created once at class load from
 * SubscriptionTitleContent.INSTANCE.
 */
package app.report.ui;

public abstract class NotificationConfig {
  public static final u0.b options =
      new u0.b(SubscriptionTitleContent.INSTANCE, false, -1191386141);
}
