/*
 * Static lookup tables for analytics pages, both built once in the static initializer when the
 * class first loads. routes pairs navigation route strings, some with placeholder segments in
 * braces, with PageType values. cache is a SparseArray created with an initial capacity of 25.
 */
package app.routes;

import android.util.SparseArray;

import app.navigation.PostRoutes;

import kotlin.Pair;
import kotlin.collections.Q_2;

import to.telnetor.android.analytics.models.PageType;

public abstract class PageRoutes {
  /**
   * Declared as Object, so any user must cast it to the type that Q_2.g builds.
   */
  public static final Object routes;
  public static final SparseArray cache;

  static {
    // The post route key comes from PostRoutes.routePattern rather than a literal. All keys are
    // the pattern strings themselves, so a lookup must use the pattern text and not a filled-in
    // path carrying real blog or level ids.
    routes = Q_2.g(new Pair[]{
        new Pair<>("LoginVariant", PageType.auth_reg_page),
        new Pair<>("LoginPhone", PageType.auth_reg_phone_page),
        new Pair<>("Feed", PageType.feed_page),
        new Pair<>("Notifications", PageType.notification_page),
        new Pair<>("Subscriptions", PageType.subscriptions_page),
        new Pair<>("Search", PageType.search_page),
        new Pair<>("Profile", PageType.profile_page),
        new Pair<>("AccountSettings", PageType.profile_settings_page),
        new Pair<>("NotificationsSettings", PageType.profile_notify_page),
        new Pair<>("Blacklist", PageType.block_list_page),
        new Pair<>("Support", PageType.support_page),
        new Pair<>("AboutApp", PageType.about_page),
        new Pair<>("Locale", PageType.locale_page),
        new Pair<>(PostRoutes.routePattern, PageType.post_page),
        new Pair<>("BuySubscription/{blog_server_id}/{level_server_id}", PageType.blogger_subscription_page),
        new Pair<>("DonatPayment/{blog_server_id}/{target_server_id}", PageType.blogger_donate_page),
        new Pair<>("RequiredUpdateScreen", PageType.required_update_page),
        new Pair<>("Audio", PageType.audio_page),
        new Pair<>("AudioLoaded", PageType.downloaded_audio_page),
        new Pair<>("Videos", PageType.video_page),
        new Pair<>("DownloadedVideos", PageType.downloaded_video_page),
        new Pair<>("VideoStream/{blog_server_id}", PageType.video_stream)
    });
    // The capacity of 25 is only an initial sizing hint, and a SparseArray grows beyond it as
    // entries are added.
    cache = new SparseArray(25);
  }
}
