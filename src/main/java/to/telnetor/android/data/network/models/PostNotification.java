package to.telnetor.android.data.network.models;

/**
 * Common interface for notifications containing post information.
 */
public interface PostNotification {
    /**
     * Every implementer, comment notifications included, must supply the post.
     */
    NotificationsResponse.PostInfoResponse getPost();
}
