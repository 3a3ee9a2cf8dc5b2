/*
 * Returns a bound reference to this unit's mpeg1080Url, for reading it later.
 */
package to.telnetor.android.data.db.entities

internal fun mpeg1080UrlProperty(unit: PostUnit) = unit::mpeg1080Url
