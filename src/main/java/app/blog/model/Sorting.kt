/*
 * Sort request that names a field and its order.
 */
package app.blog.model

data class Sorting(val field: String, val order: SortOrder)
