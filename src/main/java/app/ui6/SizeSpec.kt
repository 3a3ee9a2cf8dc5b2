package app.ui6

/**
 * A size request given in dp (DpSize, DpHeight) or in pixels (PxSize); a null dimension means
 * unconstrained. Callers turn it into pixels with SizeSpec.toSizeConstraints.
 */
sealed class SizeSpec
