/*
 * Holds two log-level switches, both off until a caller sets them.
 */
package ru.pelraro.toolkit.diagnostics

/** Log-level switches. */
object LogSettings {
    @JvmField var warnEnabled = false
    @JvmField var debugEnabled = false
}
