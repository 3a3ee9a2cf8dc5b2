package games.my.mrgs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.internal.UsersImpl;

import optional.OptionalValue;

public abstract class MRGSUsers {

    public static volatile UsersImpl instance;

    public abstract OptionalValue getCurrentUserIdOptional();

    /**
     * Returns the current user id.
     *
     * @return current user id
     */
    @Nullable
    public abstract String getCurrentUserId();

    /**
     * Generates and returns a new user id.
     *
     * @return User Id, for current user
     */
    @Nullable
    public abstract String generateUserIdentifier();

    /**
     * Returns current user, based on current user ID.
     *
     * @return MRGService user object
     */
    @Nullable
    public abstract MRGSUser getCurrentUser();

    public abstract void sendUserJsonData(String json);

    /**
     * Set user id (for user id not obtained from SDK).
     *
     * @param userId user id unique string
     */
    public abstract void setUserId(@NonNull String userId);

    /**
     * Mark current user as cheater by service id and error code.
     *
     * @param serviceId service id
     * @param errorCode error code on server side
     */
    public abstract void markUserAsCheater(int serviceId, int errorCode);

    /**
     * Mark current user as cheater by service id, error code and with additional comment.
     *
     * @param serviceId service id
     * @param errorCode error code on server side
     * @param comment   additional info for marking user as cheater
     */
    public abstract void markUserAsCheater(int serviceId, int errorCode, @Nullable String comment);

    /**
     * Logout current user.
     */
    public abstract void logoutCurrentUser();

    /**
     * Same lazy pattern as MRGSServerData. currentUserIdOptional is set before the instance is
     * assigned, so a thread that sees the instance also sees that field set.
     */
    public static MRGSUsers getInstance() {
        UsersImpl localInstance = instance;
        if (localInstance == null) {
            synchronized (MRGSUsers.class) {
                localInstance = instance;
                if (localInstance == null) {
                    localInstance = new UsersImpl();
                    // Starts empty, so currentUserId() gets "" from orElse until a user id is set.
                    localInstance.currentUserIdOptional = OptionalValue.EMPTY;
                    instance = localInstance;
                }
            }
        }
        return localInstance;
    }
}
