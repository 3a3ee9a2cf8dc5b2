/*
 * Static helpers that wrap class-typed Bundle and Intent reads, zero-valued flag objects and
 * text-layout constructors behind plain methods, so callers get a typed value by key without
 * naming the class themselves. Each method forwards straight to one platform or library call and
 * keeps no state; the abstract class only holds them.
 */
package app.compat;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.text.LineBreakConfig;
import android.os.Bundle;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorBoundsInfo;

import app.blog.tags.AuthorFilterState;
import app.text.TextParcel;

import com.google.android.gms.common.api.Status;

import java.io.Serializable;
import java.util.ArrayList;

import to.telnetor.android.domain.models.notifications.NotificationType;

public abstract class CompatApi {
   /**
    * Zero means no optional flags, so package queries made with this value ask for no extra data.
    */
   public static PackageManager.PackageInfoFlags defaultPackageInfoFlags() {
      return PackageManager.PackageInfoFlags.of(0L);
   }

   /**
    * Reads the EXTRA_PUSH_TYPE extra limited to NotificationType; the declared return stays
    * Serializable, so callers must cast.
    */
   public static Serializable getPushType(Intent $this$pushType) {
      return $this$pushType.getSerializableExtra("EXTRA_PUSH_TYPE", NotificationType.class);
   }

   public static PackageManager.ComponentInfoFlags defaultComponentInfoFlags() {
      return PackageManager.ComponentInfoFlags.of(0L);
   }

   /**
    * Looks up a content provider by one fixed authority string; pass defaultComponentInfoFlags()
    * for no extra data.
    */
   public static ProviderInfo resolveAppMarketProvider(PackageManager $this$resolveAppMarketProvider, PackageManager.ComponentInfoFlags flags) {
      return $this$resolveAppMarketProvider.resolveContentProvider("com.huawei.appmarket.commondata", flags);
   }

   /**
    * Reads a Play services Status under that library's phone-auth status key, typed as Status.
    */
   public static Object getStatusExtra(Bundle $this$statusExtra) {
      return $this$statusExtra.getParcelable("com.google.android.gms.auth.api.phone.EXTRA_STATUS", Status.class);
   }

   /**
    * Despite the generic name, the lookup is limited to AuthorFilterState under the caller's key.
    */
   public static Object getParcelableExtra(Bundle $this$getParcelableExtra, String key) {
      return $this$getParcelableExtra.getParcelable(key, AuthorFilterState.class);
   }

   /**
    * Unchecked cast: an object that does not implement the listener interface throws
    * ClassCastException here.
    */
   public static AccessibilityManager.AccessibilityServicesStateChangeListener asAccessibilityListener(Object $this$asAccessibilityListener) {
      return (AccessibilityManager.AccessibilityServicesStateChangeListener)$this$asAccessibilityListener;
   }

   public static EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
      return new EditorBoundsInfo.Builder();
   }

   public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
      return new LineBreakConfig.Builder();
   }

   /**
    * Passes null metrics, so a new Metrics object is filled, and true for fallback line spacing; a
    * null result means the text needs a full layout.
    */
   public static BoringLayout.Metrics isBoring(CharSequence string, TextPaint paint, TextDirectionHeuristic textDir) {
      return BoringLayout.isBoring(string, paint, textDir, true, (BoringLayout.Metrics)null);
   }

   /**
    * Fixes the spacing multiplier at 1 and extra spacing at 0 and turns fallback line spacing on;
    * the TruncateAt argument named callback selects the ellipsizing applied within
    * ellipsizedWidth.
    */
   public static BoringLayout newBoringLayout(CharSequence text, TextPaint paint, int width, Layout.Alignment align, BoringLayout.Metrics metrics, boolean includePad, TextUtils.TruncateAt callback, int ellipsizedWidth) {
      return new BoringLayout(text, paint, width, align, 1.0F, 0.0F, metrics, includePad, callback, ellipsizedWidth, true);
   }

   public static ArrayList getCurrentItems(Bundle $this$currentItems) {
      return $this$currentItems.getParcelableArrayList("current_items", TextParcel.class);
   }

   /**
    * Uses the same KEY_AUTH_INTENT key as getAuthIntentFromIntent, but reads it from a Bundle
    * rather than from Intent extras.
    */
   public static Object getAuthIntent(Bundle $this$authIntent) {
      return $this$authIntent.getParcelable("KEY_AUTH_INTENT", Intent.class);
   }

   public static Object getAuthIntentFromIntent(Intent $this$authIntent) {
      return $this$authIntent.getParcelableExtra("KEY_AUTH_INTENT", Intent.class);
   }
}
