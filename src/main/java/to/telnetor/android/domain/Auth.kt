package to.telnetor.android.domain

import app.ui.helpers.AppHelpers

/**
 * Возвращает зависимость, если пользователь все еще авторизован.
 *
 * @param expectedUserId пользователь, от которого зависит каждый провайдер
 * @param dependencyProvider провайдер зависимости
 *
 * @return зависимость или null, если пользователь не авторизован или userId не совпал
 */
fun <T> getAuthDependency(expectedUserId: String, dependencyProvider: () -> T): T? {
    fun check() = AppHelpers.currentAppConfig.userId == expectedUserId && AppHelpers.getAuthRepository().hasRefreshToken()

    return if (check()) {
        val dependency = dependencyProvider()
        // Checked again because the user may log out or change while the provider runs; a
        // dependency built meanwhile is dropped.
        if (check()) dependency else null
    } else {
        null
    }
}
