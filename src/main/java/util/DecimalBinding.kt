package util

import androidx.sqlite.db.SupportSQLiteStatement
import app.database.Converters
import java.math.BigDecimal

/**
 * Binds a decimal column of a DAO statement: the value is stored as a double (REAL), through the
 * DAO's converters.
 */
fun writeDecimalValue(converters: Converters, value: BigDecimal?, statement: SupportSQLiteStatement, index: Int) {
    statement.bindDouble(index, converters.bigDecimalToDouble(value))
}
