/*
 * Holds a required version name and an optional, nullable name.
 */
package app.scheduling

class TracerInfo(val versionName: String, val name: String?)
