package app.repository

import api.ApiService

/** The signed-in user's REST API; AppContainer builds it (no other caller yet). */
class ApiRepository(val api: ApiService)
