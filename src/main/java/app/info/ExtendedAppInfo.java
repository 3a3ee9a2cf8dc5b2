/*
 * Subtype of AppInfo that adds no members of its own.
 */
package app.info;

public interface ExtendedAppInfo extends AppInfo {
}
