package formatting

import app.currency.CurrencyFormatCache
import java.math.BigDecimal

/** A donation's title: its amount in its currency (ObtainEventJob: `DonationFormatter[amount, currency]`). */
object DonationFormatter {
    operator fun get(amount: BigDecimal, currency: String): String = CurrencyFormatCache.format(amount, currency)
}
