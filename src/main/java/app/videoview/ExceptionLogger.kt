package app.videoview

import app.pririnex.log.CrashReporter

internal object ExceptionLogger {

  /**
   * Передаёт [e] в [CrashReporter] с фильтром по умолчанию.
   */
  @JvmStatic
  fun report(e: RuntimeException) {
    CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
  }
}
