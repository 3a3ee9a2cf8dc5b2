/*
 * Caches the system default zone's UTC offset as of class load; it is not recomputed afterwards.
 */
package app.common.state;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;

public abstract class DeviceZoneOffset {
    public static final ZoneOffset offset = ZoneId.systemDefault().getRules().getOffset(LocalDateTime.now());
}
