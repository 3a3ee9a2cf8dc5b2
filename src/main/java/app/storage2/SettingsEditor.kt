package app.storage2

import java.io.Closeable

/**
 * An open edit of a settings store: closing it saves the store's file.
 */
interface SettingsEditor : Closeable
