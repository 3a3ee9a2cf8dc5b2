/*
 * Calls clear on the database's user DAO and on no other DAO.
 */
package to.telnetor.android

import to.telnetor.android.data.db.AppDatabase

internal suspend inline fun clearDatabase(database: AppDatabase) {
    database.userDao().clear()
}
