/*
 * Returns a bound reference to this unit's mpeg240Url, for reading it later.
 */
package to.telnetor.android.data.db.entities

internal fun mpeg240UrlProperty(unit: PostUnit) = unit::mpeg240Url
