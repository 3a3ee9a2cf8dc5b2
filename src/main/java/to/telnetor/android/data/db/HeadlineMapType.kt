/*
 * Captures Map<HeadlineKey, Headline> at runtime, so Gson deserializes entries as these types
 * rather than generic maps.
 */
package to.telnetor.android.data.db

import com.google.gson.reflect.TypeToken

import to.telnetor.android.domain.content.Headline
import to.telnetor.android.domain.content.HeadlineKey

class HeadlineMapType : TypeToken<Map<HeadlineKey, Headline>>()
