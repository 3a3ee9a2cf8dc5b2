/*
 * Returns a bound reference to this unit's mpeg1440Url, for reading it later.
 */
package to.telnetor.android.data.db.entities

internal fun mpeg1440UrlProperty(unit: PostUnit) = unit::mpeg1440Url
