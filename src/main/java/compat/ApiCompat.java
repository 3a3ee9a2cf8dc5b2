/*
 * Static helpers that wrap Android framework calls for route discovery, close guards and process
 * exit history.
 */
package compat;

import android.app.ActivityManager;
import android.media.RouteDiscoveryPreference;
import android.util.CloseGuard;

import comments.CommentsRepository;

import java.util.List;

public abstract class ApiCompat {
    public static RouteDiscoveryPreference.Builder createDiscoveryBuilder(CommentsRepository commentsRepository) {
        return new RouteDiscoveryPreference.Builder(commentsRepository, false);
    }

    public static CloseGuard createCloseGuard() {
        return new CloseGuard();
    }

    public static List getProcessExitReasons(ActivityManager activityManager) {
        // Pid 0 and maxNum 0 ask for records of any process, with no limit on the count.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void doNothing() {
    }

    public static void openCloseGuard(CloseGuard closeGuard) {
        // The string names the cleanup call that CloseGuard reports if the resource is never
        // closed.
        closeGuard.open("response.body().close()");
    }
}
