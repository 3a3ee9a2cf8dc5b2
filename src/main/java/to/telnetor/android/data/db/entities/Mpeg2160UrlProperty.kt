/*
 * Returns a bound reference to this unit's mpeg2160Url, for reading it later.
 */
package to.telnetor.android.data.db.entities

internal fun mpeg2160UrlProperty(unit: PostUnit) = unit::mpeg2160Url
