package app.logs

import android.content.Context

/**
 * Built by AppInitializer.init as `LogsHolder(app, 6)` once the diagnostics loggers are set up
 * and kept for the life of the initializer. [param] is the application context, [kind] the value
 * the initializer passes.
 */
class LogsHolder(val param: Context, val kind: Int)
