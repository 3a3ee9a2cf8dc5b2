/*
 * A plain Exception subtype with no message or cause, recognised only by its type.
 */
package ru.pelraro.toolkit.http

class BodyIsNullException : Exception()
