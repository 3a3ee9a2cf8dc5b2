/*
 * Holds two mutable counters, app starts and process starts, for subclasses to fill in.
 */
package app.timesync;

public abstract class AppStartStats {
    public int appStarts;
    public int procStarts;
}
