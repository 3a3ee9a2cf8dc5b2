/*
 * Holds an adapter plus an optional update time and title, both null until set.
 */
package app.donate

import app.lambda.SheetStateHolder

class CacheEntryHolder(val adapter: SheetStateHolder) {
    var updatedAt: Long? = null
    var title: String? = null
}
