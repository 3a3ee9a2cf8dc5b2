package app.blog

import api.ApiService
import to.telnetor.android.data.db.AppDatabase

/** Blogs of the signed-in user's database; AppContainer builds it per user (no other caller yet). */
class BlogInteractor(
    private val api: ApiService,
    private val db: AppDatabase,
)
