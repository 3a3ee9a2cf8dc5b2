/*
 * Mutable record whose role depends on the constructor used. As a counter, it tracks total and
 * acknowledged amounts for a stream. advance locks the counter, and unacknowledged is synchronized
 * on the same object, so the difference is never read partway through an update. computeSunEvents
 * reuses the same long fields for two computed times in epoch milliseconds, or -1, and puts a 0/1
 * flag in streamId. kind records the constructor: 0 for the int form, 1 for the event form (which
 * also stamps total with the current time), and 2 for the no-argument form.
 */
package app.timing;

import app.cast.CastNameChangeEvent;

public final class WindowCounter {
    public static WindowCounter instance;
    /**
     * The amount acknowledged so far. advance keeps it at or below total, but computeSunEvents
     * overwrites it with a time or -1.
     */
    public long acknowledged;
    /**
     * Set once by the constructor to 0, 1 or 2. Only kind 0 makes toString print the fields.
     */
    public final int kind;
    public int streamId;
    /**
     * The running sum of received amounts under advance. It starts at zero, except in the event
     * constructor, and computeSunEvents overwrites it.
     */
    public long total;

    public WindowCounter() {
        this.kind = 2;
    }

    public WindowCounter(int streamId) {
        this.kind = 0;
        this.streamId = streamId;
    }

    public WindowCounter(CastNameChangeEvent castNameChangeEvent) {
        this.kind = 1;
        this.streamId = castNameChangeEvent.streamId;
        // In the event form, total starts at the wall-clock time rather than zero, so
        // unacknowledged begins at that time minus zero.
        this.total = System.currentTimeMillis();
    }

    // Adds to the total and acknowledged counts; flag bits 1 and 2 treat the matching amount as zero.
    public static void advance(WindowCounter counter, long received, long acknowledged, int flags) {
        // The flags are applied before the checks, so a masked-out amount can never be rejected as
        // negative.
        if ((flags & 1) != 0) {
            received = 0;
        }
        if ((flags & 2) != 0) {
            acknowledged = 0;
        }
        synchronized (counter) {
            // Negative amounts throw here, before either field changes.
            if (received < 0) {
                throw new IllegalStateException("Check failed.");
            }
            if (acknowledged < 0) {
                throw new IllegalStateException("Check failed.");
            }
            // Both sums are stored before the comparison, so a throw still leaves both fields
            // increased. Example: total 10 and acknowledged 8, advanced by 0 and 5, gives 13 > 10
            // and throws with acknowledged already at 13.
            long total = counter.total += received;
            if ((counter.acknowledged += acknowledged) > total) {
                throw new IllegalStateException("Check failed.");
            }
        }
    }

    public synchronized long unacknowledged() {
        // Example: total 100 and acknowledged 40 give 60. This is synchronized on this, the same
        // monitor advance takes.
        return this.total - this.acknowledged;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return "WindowCounter(streamId=" + this.streamId + ", total=" + this.total + ", acknowledged=" + this.acknowledged + ", unacknowledged=" + unacknowledged() + ")";
            default:
                // Kinds 1 and 2 fall back to Object's class-name-and-hash text.
                return super.toString();
        }
    }

    // Sun position for the given time and place: the sunset goes to total, the sunrise to acknowledged,
    // and streamId becomes 0 by day and 1 by night.
    public void computeSunEvents(long time, double latitude, double longitude) {
        float daysSinceEpoch = (time - 946728000000L) / 8.64E07F;
        float meanAnomaly = 0.01720197F * daysSinceEpoch + 6.24006F;
        double anomaly = meanAnomaly;
        double center1 = Math.sin(anomaly) * 0.03341960161924362 + anomaly;
        double center2 = Math.sin(2.0F * meanAnomaly) * 0.00034906598739326 + center1;
        double eclipticLongitude = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + center2 + 1.796593063 + 3.141592653589793;
        double longitudeOffset = -longitude / 360.0;
        // Math.round returns a long, so the value is snapped to a whole number before the small
        // offsets are added back.
        double transitDay = Math.round(daysSinceEpoch - 0.0009F - longitudeOffset) + 0.0009F + longitudeOffset;
        double transitCorrected = Math.sin(anomaly) * 0.0053 + transitDay;
        double solarTransit = Math.sin(2.0 * eclipticLongitude) * -0.0069 + transitCorrected;
        double sinEclipticLongitude = Math.sin(eclipticLongitude);
        double declination = Math.asin(Math.sin(0.4092797040939331) * sinEclipticLongitude);
        double latitudeRad = 0.01745329238474369 * latitude;
        // This value is a constant, independent of every input.
        double sinAltitude = Math.sin(-0.10471975803375244);
        double sinLatitude = Math.sin(latitudeRad);
        double numerator = sinAltitude - Math.sin(declination) * sinLatitude;
        double cosLatitude = Math.cos(latitudeRad);
        double cosHourAngle = numerator / (Math.cos(declination) * cosLatitude);
        // acos is defined only on -1..1, so each bound is handled first. At or above 1 the method
        // stops with streamId 1, and at or below -1 it stops with streamId 0. Both times are set
        // to -1 in either case.
        if (cosHourAngle >= 1.0) {
            this.streamId = 1;
            this.total = -1L;
            this.acknowledged = -1L;
            return;
        }
        if (cosHourAngle <= -1.0) {
            this.streamId = 0;
            this.total = -1L;
            this.acknowledged = -1L;
            return;
        }
        // The arc is scaled to a fraction of a full turn, added to and subtracted from the transit
        // value, and each result is mapped back to epoch milliseconds with the offset and scale
        // used at the start.
        double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586);
        this.total = Math.round((solarTransit + hourAngle) * 8.64E07) + 946728000000L;
        // streamId is 0 only when time lies strictly between acknowledged and total; a time on
        // either bound or outside them gives 1.
        if ((this.acknowledged = Math.round((solarTransit - hourAngle) * 8.64E07) + 946728000000L) < time && this.total > time) {
            this.streamId = 0;
            return;
        }
        this.streamId = 1;
    }
}
