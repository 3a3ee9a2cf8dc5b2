package games.my.mrgs.support;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.support.internal.MyGamesSupportImpl;
import games.my.mrgs.support.internal.SupportClient;
import games.my.mrgs.utils.optional.BiConsumer;
import games.my.mrgs.utils.optional.Consumer;

/**
 * Provides access to the support widget for the player.
 */
@SuppressWarnings("WeakerAccess, unused")
public abstract class MRGSMyGamesSupport
{
    /**
     * Theme of the support widget.
     */
    public enum WidgetTheme {
        /**
         * The config parcel stores ordinal(), so the order of these constants is part of that
         * format. Reordering them, or inserting one in the middle, makes a stored int map to a
         * different theme.
         */
        LIGHT("light-default"),
        DARK("dark-default"),
        DARK_ORANGE("dark-orange"),
        SYSTEM("");

        public final String themeName;

        WidgetTheme(String themeName)
        {
            this.themeName = themeName;
        }
    }

    /**
     * Pairs a social network with its token. It is parcelled as the network ordinal followed by
     * the token string.
     */
    public static final class Credential implements Parcelable
    {

        public static final Parcelable.Creator<Credential> CREATOR = new Parcelable.Creator<Credential>() {

            @Override
            public Credential createFromParcel(Parcel in) {
                return new Credential(in);
            }

            @Override
            public Credential[] newArray(int size) {
                return new Credential[size];
            }
        };

        private static final String J_NETWORK = "network";
        private static final String J_TOKEN = "token";

        /**
         * Social network.
         */
        public enum SocialNetwork
        {
            /**
             * Credential parcels store ordinal(), so these constants must keep their order.
             * shortName is what toMRGSMap puts under "network".
             */
            FACEBOOK("fb"),
            MY_GAMES("mygames");

            final String shortName;

            SocialNetwork(String shortName)
            {
                this.shortName = shortName;
            }
        }

        public final SocialNetwork socialNetwork;
        public final String token;

        public Credential(SocialNetwork socialNetwork, String token)
        {
            this.socialNetwork = socialNetwork;
            this.token = token;
        }

        /**
         * Initialize from parcel.
         * @param in The Parcel to read the object's data from.
         */
        public Credential(Parcel in) {
            // Reads in the same order writeToParcel writes. An int outside 0..values().length-1
            // throws ArrayIndexOutOfBoundsException.
            socialNetwork = SocialNetwork.values()[in.readInt()];
            token = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(socialNetwork.ordinal());
            dest.writeString(token);
        }

        @Override
        public boolean equals(Object o)
        {
            // Two credentials are equal only when both network and token match. equals and
            // hashCode call methods on token, so both need a non-null token.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass())
                return false;

            Credential that = (Credential) o;

            return socialNetwork == that.socialNetwork && token.equals(that.token);
        }

        @Override
        public int hashCode() {
            int result = socialNetwork.hashCode();
            result = 31 * result + token.hashCode();
            return result;
        }

        public MRGSMap toMRGSMap()
        {
            // Builds a two-key map: "network" holds shortName and "token" holds the token, so
            // MY_GAMES is sent as "mygames".
            MRGSMap map = new MRGSMap();
            map.put(J_NETWORK, socialNetwork.shortName);
            map.put(J_TOKEN, token);
            return map;
        }
    }

    public static volatile MyGamesSupportImpl instance;

    /**
     * Returns the shared support instance, creating it on first use.
     */
    public static MRGSMyGamesSupport getInstance()
    {
        // Double-checked locking. The local copy means the volatile field is read only once on the
        // fast path.
        MyGamesSupportImpl instance = MRGSMyGamesSupport.instance;
        if (instance == null)
        {
            synchronized (MRGSMyGamesSupport.class)
            {
                // Read again under the lock, because another thread may have created the instance
                // while this one waited.
                instance = MRGSMyGamesSupport.instance;
                if (instance == null)
                {
                    instance = new MyGamesSupportImpl();
                    // client is set before the instance is written to the volatile field. A thread
                    // that gets the instance through this method therefore never sees a null
                    // client.
                    instance.client = new SupportClient();
                    MRGSMyGamesSupport.instance = instance;
                }
            }
        }

        return instance;
    }

    public static final int ERROR_PROJECT_ID_INVALID = 1011;
    public static final int ERROR_USER_NOT_SET = 1010;

    public static final int UNKNOWN_ERROR = 1020;
    public static final int INVALID_PARAMS = 1021;
    public static final int NETWORK_ERROR = 1022;
    public static final int TICKET_NOT_FOUND = 1023;

    /**
     * Sets a custom user id.
     *
     * @param customUserId Custom user id.
     */
    public abstract void setCustomUserId(String customUserId);

    /**
    * @return Returns the custom user id.
    */
    public abstract String getCustomUserId();

    /**
     * Sets the listener for support notifications.
     *
     * @param delegate Support notifications listener.
     */
    public abstract void setSupportNotificationListener(SupportNotificationListener delegate);

    /**
     * Checks tickets.
     *
     * @param completion Completion callback.
     */
    public abstract void checkTickets(BiConsumer<Integer, MRGSError> completion);

    /**
     * Shows the support widget.
     *
     * @param context Current context.
     */
    public abstract void show(Activity context);

    /**
     * Same as {@link #show(Activity)} but with callback event.
     *
     * @param context    Current context.
     * @param onComplete Completion callback.
     */
    public abstract void show(Activity context, Consumer<MRGSError> onComplete);

    /**
     * Same a {@link #show(Activity)} but with custom params.
     *
     * @param context Current context.
     * @param config  Widget config.
     */

    public abstract void show(Activity context, MRGSMyGamesSupportWidgetConfig config);

    /**
     * Same as {@link #show(Activity, Consumer)} but with custom params.
     *
     * @param context    Current context.
     * @param config     Widget config.
     * @param onComplete Completion callback.
     */
    public abstract void show(Activity context,
                              MRGSMyGamesSupportWidgetConfig config,
                              Consumer<MRGSError> onComplete);

    /**
     * Requests account deletion.
     *
     * @param onComplete Completion callback.
     */
    public abstract void requestAccountDeletion(BiConsumer<MRGSMyGamesSupportTicket,
                                                              MRGSError> onComplete);

    /**
     * Cancels account deletion.
     *
     * @param ticketId Ticket Id.
     * @param onResult Accepts an error as a result.
     */
    public abstract void cancelAccountDeletionRequest(long ticketId,
                                                      Consumer<MRGSError> onResult);
}
