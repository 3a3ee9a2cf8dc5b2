/*
 * Lifecycled, observable interface that gives access to an object pool, a metadata version, a
 * named item and preferences.
 */
package app.functions;

import core.Lifecycled;
import core.Observable;
import metadata.MetadataVersion;
import pool.ObjectPool;
import prefs.Preferences;

public interface Session extends Lifecycled, Observable {
    ObjectPool getObjectPool();

    MetadataVersion getMetadataVersion();

    NamedItem getNamedItem();

    Preferences getPreferences();
}
