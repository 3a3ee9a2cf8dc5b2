package games.my.mrgs;

import androidx.annotation.NonNull;

import billing.IBillingRequest;

import purchase.CustomData;
import purchase.CustomEvent;
import purchase.GooglePurchaseEvent;
import purchase.SamsungPurchaseEvent;
import purchase.StoreEvent;

/**
 * Base type for purchase reports. The static factories choose the concrete type, and
 * MRGSMetrics.addPurchase consumes it.
 */
public abstract class MRGSPurchaseEvent {

    @NonNull
    public final String name;

    public MRGSPurchaseEvent(@NonNull String name) {
        this.name = name;
    }

    @NonNull
    public static String currentUserId() {
        // Returns "" rather than null when there is no current user.
        return (String) MRGSUsers.getInstance().getCurrentUserIdOptional().orElse("");
    }

    @NonNull
    public abstract IBillingRequest toBillingRequest();

    /**
     * Report a purchase that was made with Google Play Market billing service.
     *
     * @param skuId Sku name
     * @param receipt Receipt data
     * @param signature Receipt signature
     * @return {@link MRGSPurchaseEvent} instance
     */
    public static MRGSPurchaseEvent google(@NonNull String skuId,
                                           @NonNull String receipt,
                                           @NonNull String signature) {
        return new GooglePurchaseEvent(skuId, receipt, signature);
    }

    /**
     * Report a purchase that was made with Amazon billing service.
     *
     * @param skuId Sku name
     * @param userId User id
     * @param purchaseToken Purchase token
     * @return {@link MRGSPurchaseEvent} instance
     */
    public static MRGSPurchaseEvent amazon(@NonNull String skuId,
                                           @NonNull String userId,
                                           @NonNull String purchaseToken) {
        // Shares StoreEvent with the huawei factories. Only the last argument tells them apart: 0
        // here, 1 there.
        return new StoreEvent(skuId, userId, purchaseToken, 0);
    }

    /**
     * Report a purchase that was made with Samsung billing service.
     *
     * @param skuId Sku name
     * @param receipt Receipt data
     * @return {@link MRGSPurchaseEvent} instance
     */
    public static MRGSPurchaseEvent samsung(@NonNull String skuId,
                                            @NonNull String receipt) {
        return new SamsungPurchaseEvent(skuId, receipt);
    }

    /**
     * Report a purchase that was made with Huawei billing service.
     *
     * @param skuId Sku name
     * @param receipt Receipt data
     * @param signature Receipt signature
     * @return {@link MRGSPurchaseEvent} instance
     */
    public static MRGSPurchaseEvent huawei(@NonNull String skuId,
                                           @NonNull String receipt,
                                           @NonNull String signature) {
        return new StoreEvent(skuId, receipt, signature, 1);
    }

    /**
     * Report a purchase that was made with Huawei billing service.
     *
     * @param skuId Sku name
     * @param receipt Receipt data
     * @return {@link MRGSPurchaseEvent} instance
     */
    public static MRGSPurchaseEvent huawei(@NonNull String skuId,
                                           @NonNull String receipt) {
        // Without a signature, null is passed in the signature position.
        return new StoreEvent(skuId, receipt, null, 1);
    }

    /**
     * Report a custom purchase.
     *
     * @param data Custom purchase data
     * @return {@link MRGSPurchaseEvent} instance
     */
    public static MRGSPurchaseEvent custom(@NonNull CustomData data) {
        // Always produces an event named "custom". addPurchase flushes for it instead of building
        // a billing request.
        return new CustomEvent("custom");
    }
}
