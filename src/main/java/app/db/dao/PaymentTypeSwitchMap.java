/*
 * Maps each PaymentType constant's ordinal to a fixed label, none 1, free 2 and paid 3, skipping
 * any constant absent at runtime via the caught NoSuchFieldError.
 */
package app.db.dao;

import entity.PaymentType;

public abstract class PaymentTypeSwitchMap {

    public static final int[] $SwitchMap$entity$PaymentType = new int[PaymentType.values().length];

    static {
        try {
            $SwitchMap$entity$PaymentType[PaymentType.none.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$entity$PaymentType[PaymentType.free.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$entity$PaymentType[PaymentType.paid.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
    }
}
