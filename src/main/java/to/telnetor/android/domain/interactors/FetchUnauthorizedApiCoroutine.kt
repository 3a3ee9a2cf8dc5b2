/*
 * Loads the online config through the application instance's network component, using its
 * unauthorized API.
 */
package to.telnetor.android.domain.interactors

import app.ui.helpers.AppHelpers

private suspend fun fetchUnauthorizedApi() =
    AppHelpers.getApplicationInstance().getNetworkComponent().unauthorizedApi.getOnlineConfig()
