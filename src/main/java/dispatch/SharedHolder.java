/*
 * Holds one eagerly built singleton plus a static NotificationHelper slot that starts null.
 */
package dispatch;

import app.db.query.NotificationHelper;

public final class SharedHolder {

    public static final SharedHolder instance = new SharedHolder();

    public static NotificationHelper handler;

}
