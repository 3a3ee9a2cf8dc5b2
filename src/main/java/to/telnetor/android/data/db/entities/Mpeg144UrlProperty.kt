/*
 * Returns a bound reference to this unit's mpeg144Url, for reading it later.
 */
package to.telnetor.android.data.db.entities

internal fun mpeg144UrlProperty(unit: PostUnit) = unit::mpeg144Url
