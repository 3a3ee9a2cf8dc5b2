package ru.pelraro.toolkit.diagnostics

/** Debug-output switch read by workers and analytics. */
object Debug {
    @JvmField var enabled = false
}
