/*
 * Global holder whose static preferences and lastSyncTime are read and written directly;
 * preferences stays null until assigned.
 */
package app.storage;

import android.content.SharedPreferences;

/**
 * Singleton for storing app-wide SharedPreferences
 */
public final class AppPrefs {

    public static final AppPrefs INSTANCE = new AppPrefs();

    public static SharedPreferences preferences;
    public static long lastSyncTime;
}
