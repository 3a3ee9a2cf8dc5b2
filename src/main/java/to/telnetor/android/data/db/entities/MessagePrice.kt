/*
 * Mutable price amount and currency code, starting at zero in RUB.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
class MessagePrice {

    var price: BigDecimal = BigDecimal.ZERO

    var currency: String = "RUB"
}
