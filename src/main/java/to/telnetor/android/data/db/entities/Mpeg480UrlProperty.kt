/*
 * Returns a bound reference to this unit's mpeg480Url, for reading it later.
 */
package to.telnetor.android.data.db.entities

internal fun mpeg480UrlProperty(unit: PostUnit) = unit::mpeg480Url
