/*
 * Wraps a SheetStateHolder so the update-check coroutine can hide it.
 */
package app.update.ui

import app.lambda.SheetStateHolder

class AdapterHolder(val adapter: SheetStateHolder)
