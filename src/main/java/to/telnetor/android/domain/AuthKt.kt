package to.telnetor.android.domain

import di.AppContainer

/**
 * Возвращает зависимость, если пользователь все еще авторизован.
 *
 * @param expectedUserId пользователь, от которого зависит каждый провайдер
 * @param dependencyProvider провайдер зависимости
 *
 * @return зависимость или null, если пользователь не авторизован или userId не совпал
 */
fun <T> getAuthDependency(expectedUserId: String, dependencyProvider: () -> T): T? {
    fun check() = AppContainer.currentUser().userId == expectedUserId && AppContainer.authInteractor().isAuthorized()

    return if (check()) {
        val dependency = dependencyProvider()
        // Checked again because the user may log out or change while the provider runs; a
        // dependency built meanwhile is dropped.
        if (check()) dependency else null
    } else {
        null
    }
}
