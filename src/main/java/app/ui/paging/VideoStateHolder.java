/*
 * Marker interface that adds no members to VideoStateBase.
 */
package app.ui.paging;

public interface VideoStateHolder extends VideoStateBase {

}
