package ru.pelraro.toolkit.diagnostics

/** Diagnostics switch read by the websocket channel code. */
object DiagnosticsConfig {
    @JvmField var enabled = false
}
