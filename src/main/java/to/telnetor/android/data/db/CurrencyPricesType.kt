/*
 * Subclassing TypeToken captures Map<String, BigDecimal> at runtime, so Gson can deserialize it
 * despite erasure.
 */
package to.telnetor.android.data.db

import com.google.gson.reflect.TypeToken

import java.math.BigDecimal

class CurrencyPricesType : TypeToken<Map<String, BigDecimal>>() {
}
