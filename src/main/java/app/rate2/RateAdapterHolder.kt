/*
 * Holds the SheetStateHolder adapter so coroutines can reach it.
 */
package app.rate2

import app.lambda.SheetStateHolder

class RateAdapterHolder(@JvmField val adapter: SheetStateHolder)
