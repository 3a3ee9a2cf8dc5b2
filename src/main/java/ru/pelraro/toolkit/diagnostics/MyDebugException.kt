/*
 * Unchecked exception that wraps another throwable as its cause.
 */
package ru.pelraro.toolkit.diagnostics

class MyDebugException(e: Throwable) : RuntimeException(e)
