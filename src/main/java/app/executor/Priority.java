/*
 * Maps five scheduling levels to thread priority numbers, from 7 for HIGHEST down to 1 for LOWEST.
 */
package app.executor;

import org.jetbrains.annotations.NotNull;

public enum Priority {
  HIGHEST(7),
  HIGH(5),
  MEDIUM(4),
  LOW(3),
  LOWEST(1),
  ;

  private final int threadPriority;

  Priority(int threadPriority) {
    this.threadPriority = threadPriority;
  }

  public final int getThreadPriority() {
    return threadPriority;
  }

  @NotNull
  public static final PriorityCompanion Companion = new PriorityCompanion();

   /**
    * The values() array is built once, when the enum class initializes.
    */
   @NotNull
  static final Priority[] VALUES = values();
}
