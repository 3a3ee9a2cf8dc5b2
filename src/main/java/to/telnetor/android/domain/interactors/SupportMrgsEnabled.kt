package to.telnetor.android.domain.interactors

import to.telnetor.android.App
import to.telnetor.android.core.configs.AppConfigV1

// Another version's check: its online config has support.mrgs and its App isMrgsInitialized(); the
// program's have neither, and nothing calls it. Moved out of SupportInteractor; stays out of the build.
/**
 * Both the remote config flag and initialization of the app's MRGS component must hold.
 */
fun isMyGamesSupportEnabled(appConfig: AppConfigV1): Boolean {
    return appConfig.onlineConfigCurrentVersion.support.mrgs &&
            App.isMrgsInitialized()
}
