// Stand-in for the video player SDK's cast setup (the SDK is not served). It only keeps the config.
package cast

import app.cast.CastConfigData

@Volatile
var castConfig: CastConfigData? = null
    private set

fun initCast(config: CastConfigData) {
    castConfig = config
}
