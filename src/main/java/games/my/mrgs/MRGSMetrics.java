/*
 * Reports metrics and purchases. Each addMetric overload fills the missing value, level and object
 * id with 1, 0 and 0 and ends in one of two four-argument forms. Those forms put the fields into
 * an event builder's params, build the request and hand it to the shared ChatListInteractor's
 * executor. Numeric ids and string codes travel under different keys, metricId or metricCode.
 * addPurchase sends a custom event to a flush and any other event to the billing dispatcher, then
 * marks the registry's purchase state as reported.
 */
package games.my.mrgs;

import androidx.annotation.NonNull;

import billing.IBillingRequest;

import purchase.CustomEvent;
import purchase.GooglePurchaseEvent;

import games.my.mrgs.internal.BillingDispatcher;

import registry.PurchaseState;
import registry.ServiceRegistry;

import java.util.HashMap;

import kotlinx.coroutines.android.d_2;

import events.ChatListInteractor;
import events.EventBuilder;
import events.EventRequest;

public final class MRGSMetrics {

    public static final int APP_RUN_REG_OBJECT = 1;
    public static final int APP_RUN_RESUME_OBJECT = 2;
    public static final int APP_RUN_CLEAN_START_OBJECT = 3;
    public static final int APP_RUN = -1;

    public static final int NOTIFICATION_SHOW = -6;
    public static final int NOTIFICATION_CLICK = -7;

    public static void addMetric(int metricId) {
        // For example, addMetric(5) becomes addMetric(5, 1, 0, 0), so the metric counts one, with
        // level and object id 0.
        addMetric(metricId, 1, 0, 0);
    }

    public static void addMetric(@NonNull String metricCode) {
        addMetric(metricCode, 1, 0, 0);
    }

    public static void addMetric(int metricId, int value) {
        addMetric(metricId, value, 0, 0);
    }

    public static void addMetric(@NonNull String metricCode, int value) {
        addMetric(metricCode, value, 0, 0);
    }

    public static void addMetric(int metricId, int value, int level) {
        addMetric(metricId, value, level, 0);
    }

    public static void addMetric(@NonNull String metricCode, int value, int level) {
        addMetric(metricCode, value, level, 0);
    }

    public static void addMetric(int metricId, int value, int level, int objectId) {
        MRGSLog.a("[METRICS] addMetric("+metricId+", "+value+", "+level+", "+objectId+")");

        EventBuilder builder = new EventBuilder(0);
        HashMap params = builder.params;
        params.put("metricId", metricId);
        params.put("value", value);
        params.put("level", level);
        params.put("objectId", objectId);
        EventRequest eventRequest = builder.build();

        ChatListInteractor interactor = ChatListInteractor.getInstance();
        // The event is handed to the executor, so addMetric can return before the event is
        // processed.
        interactor.executor.execute(new d_2(4, interactor, eventRequest, false));
    }

    public static void addMetric(@NonNull String metricCode, int value, int level, int objectId) {
        MRGSLog.a("[METRICS] addMetric(" + metricCode + ", " + value + ", " + level + ", " + objectId + ")");

        EventBuilder builder = new EventBuilder(0);
        HashMap params = builder.params;
        params.put("metricCode", metricCode);
        params.put("value", value);
        params.put("level", level);
        params.put("objectId", objectId);
        EventRequest eventRequest = builder.build();

        ChatListInteractor interactor = ChatListInteractor.getInstance();
        // Same queueing path as the numeric form; only the key of the identifier differs.
        interactor.executor.execute(new d_2(4, interactor, eventRequest, false));
    }

    /**
     * Reports a purchase event.
     *
     * @param event transaction to send.
     */
    public static void addPurchase(@NonNull MRGSPurchaseEvent event) {
        MRGSLog.function();

        try {
            if (event instanceof GooglePurchaseEvent) {
                String googleToken = ((GooglePurchaseEvent) event).token;
            }

            if (event instanceof CustomEvent) {
                ChatListInteractor.getInstance();
                ChatListInteractor.flush();
            } else {
                // Non-custom events are turned into a billing request, and only its payload goes
                // to the dispatcher.
                IBillingRequest request = event.toBillingRequest();
                BillingDispatcher.onPurchase(request.getPayload());
            }

            ((PurchaseState) ServiceRegistry.get(PurchaseState.class)).purchaseEventReported = true;
        } catch (Throwable e) {
            // Any failure, including one from building the billing request, is logged and
            // swallowed, and purchaseEventReported then stays unset.
            MRGSLog.error("MRGSMetrics.addPurchase(), exception: " + e);
        }
    }
}
