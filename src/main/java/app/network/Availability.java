/*
 * Enum of three constants, AVAILABLE, UNAVAILABLE and RESTARTING, with no fields or behavior.
 */
package app.network;

public enum Availability {
    AVAILABLE, UNAVAILABLE, RESTARTING
}
