/*
 * Lists the supported store platforms, each with a display name and a billing name, and maps
 * either name back to its constant.
 */
package games.my.mrgs;

public enum MRGSPlatform {
    AMAZON("Amazon", "amazon"),
    ANDROID("Android", "google"),
    HUAWEI("Huawei", "huawei"),
    SAMSUNG("Samsung", "samsung"),
    FACEBOOK_CLOUD("FacebookCloud", "facebook-cloud"),
    RSTORE("RStore", "rstore")
    ;

    public final String platformName;
    public final String billingName;

    MRGSPlatform(String platformName, String billingName) {
        this.platformName = platformName;
        this.billingName = billingName;
    }

    /**
     * Matches both names case-sensitively, so "Android" and "google" both give ANDROID; unknown or
     * null input throws IllegalArgumentException.
     */
    public static MRGSPlatform from(String name) {
        for (MRGSPlatform value : values()) {
            if (value.platformName.equals(name) || value.billingName.equals(name)) {
                return value;
            }
        }

        throw new IllegalArgumentException("Unknown platform/billing name: "+name);
    }

}
