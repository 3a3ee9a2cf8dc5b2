/*
 * Returns a bound reference to this unit's mpeg360Url, for reading it later.
 */
package to.telnetor.android.data.db.entities

internal fun mpeg360UrlProperty(unit: PostUnit) = unit::mpeg360Url
