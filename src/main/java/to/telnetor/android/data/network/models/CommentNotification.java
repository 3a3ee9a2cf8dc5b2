/*
 * A post notification that also exposes a comment and an aggregation count.
 */
package to.telnetor.android.data.network.models;

public interface CommentNotification extends PostNotification {

    int getAggregationCount();

    NotificationsResponse.Comment getComment();
}
