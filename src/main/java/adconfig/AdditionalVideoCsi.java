/*
 * Declares one extension key and a one-element array holding it, plus abstract attach and apply
 * hooks that subclasses must define.
 */
package adconfig;

import features.ExtensionKey;

public abstract class AdditionalVideoCsi {
   public static final ExtensionKey ADDITIONAL_VIDEO_CSI = new ExtensionKey("additional_video_csi");
   public static final ExtensionKey[] ADDITIONAL_VIDEO_CSI_KEYS;

   static {
      ExtensionKey[] keys = new ExtensionKey[]{ADDITIONAL_VIDEO_CSI};
      ADDITIONAL_VIDEO_CSI_KEYS = keys;
   }

   public abstract void attach(AttachTarget target);

   public abstract void apply(Object value);
}
