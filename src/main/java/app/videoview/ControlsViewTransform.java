/*
 * Immutable value holding a horizontal and a vertical scale plus a horizontal and a vertical
 * translation, with field-by-field equality, hashing and a readable toString.
 */
package app.videoview;

import app.collectors.HashUtils;

public final class ControlsViewTransform {
   public final float scaleX;
   public final float scaleY;
   public final float translateX;
   public final float translateY;

   public ControlsViewTransform(float scaleX, float scaleY, float translateX, float translateY) {
      this.scaleX = scaleX;
      this.scaleY = scaleY;
      this.translateX = translateX;
      this.translateY = translateY;
   }

   /**
    * Compares through Float.compare rather than ==, so two NaN values count as equal while 0.0f
    * and -0.0f differ, matching how Float.hashCode treats them.
    */
   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof ControlsViewTransform)) {
         return false;
      } else {
         ControlsViewTransform other = (ControlsViewTransform)obj;
         if (Float.compare(this.scaleX, other.scaleX) != 0) {
            return false;
         } else if (Float.compare(this.scaleY, other.scaleY) != 0) {
            return false;
         } else if (Float.compare(this.translateX, other.translateX) != 0) {
            return false;
         } else {
            return Float.compare(this.translateY, other.translateY) == 0;
         }
      }
   }

   /**
    * Folds the four fields in declaration order with multiplier 31, the same order in which equals
    * checks them.
    */
   @Override
   public int hashCode() {
      int hash = HashUtils.combineFloat(HashUtils.combineFloat(Float.hashCode(this.scaleX) * 31, this.scaleY, 31), this.translateX, 31);
      return Float.hashCode(this.translateY) + hash;
   }

   @Override
   public String toString() {
      return "ControlsViewTransform(scaleX=" + this.scaleX + ", scaleY=" + this.scaleY + ", translateX=" + this.translateX + ", translateY=" + this.translateY + ")";
   }
}
