/*
 * Returns a bound reference to this unit's mpeg720Url, for reading it later.
 */
package to.telnetor.android.data.db.entities

internal fun mpeg720UrlProperty(unit: PostUnit) = unit::mpeg720Url
