package wifi

import android.net.wifi.WifiManager
import android.os.Build

/**
 * A Wi-Fi lock that keeps the radio awake for streamed playback: low-latency mode from API 29,
 * high-performance mode before it.
 */
fun WifiManager.createPlaybackWifiLock(): WifiManager.WifiLock {
    val mode = if (Build.VERSION.SDK_INT >= 29) {
        WifiManager.WIFI_MODE_FULL_LOW_LATENCY
    } else {
        @Suppress("DEPRECATION")
        WifiManager.WIFI_MODE_FULL_HIGH_PERF
    }
    return createWifiLock(mode, "AudioPlayer:WifiLock")
}
