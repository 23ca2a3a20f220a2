/*
 * Collects three offload flags and turns them into OffloadAttributes. The flags come from a
 * ConditionVariable's open state, are copied from NativeAdOptions, or are left false by the
 * no-argument constructor. build() checks that the flags are consistent before it passes the
 * builder itself to OffloadAttributes.
 */
package adconfig;

import com.google.android.gms.internal.ads.OffloadAttributes;

import adrequest.NativeAdOptions;

public final class AttributesBuilder {
   public boolean isFormatSupported;
   public boolean firstSecondaryAttribute;
   public boolean secondSecondaryAttribute;

   public AttributesBuilder(ConditionVariable condition) {
      this.isFormatSupported = condition.open;
      this.firstSecondaryAttribute = false;
      this.secondSecondaryAttribute = false;
   }

   public AttributesBuilder(NativeAdOptions options) {
      this.isFormatSupported = options.isFormatSupported;
      this.firstSecondaryAttribute = options.firstSecondaryAttribute;
      this.secondSecondaryAttribute = options.secondSecondaryAttribute;
   }

   public AttributesBuilder() {
   }

   public final OffloadAttributes build() {
      // The secondary flags require the primary one. For example, primary false with either
      // secondary true throws, while primary true with both secondaries false passes.
      if (!this.isFormatSupported && (this.firstSecondaryAttribute || this.secondSecondaryAttribute)) {
         throw new IllegalStateException("Secondary offload attribute fields are true but primary isFormatSupported is false");
      } else {
         return new OffloadAttributes(this);
      }
   }
}
