/*
 * Exposes an Android Cursor as a Query of Record values. Its size is the cursor's row count,
 * iteration hands this list to a CursorIterator, and closing the list closes the cursor.
 */
package app.database.migrations

import android.database.Cursor
import app.cursor.CursorIterator
import java.io.Closeable
import query.Query
import results.ResultList

internal class CursorList(
    private val cursor: Cursor
) : Query<Record>(), Closeable {

    override val size: Int
        get() = cursor.count

    override operator fun iterator(): Iterator<Record> {
        return CursorIterator(this)
    }

    override fun associateBy(keySelector: (Record) -> Any?): HashMap<Any?, Record> {
        throw NullPointerException()
    }

    override fun mapRecords(transform: (Record) -> Any?): ResultList {
        throw NullPointerException()
    }

    override fun close() = cursor.close()
}
