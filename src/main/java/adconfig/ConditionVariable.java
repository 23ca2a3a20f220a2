/*
 * Keeps an open/closed flag behind this object's monitor. blockUntilOpen waits until open() flips
 * the flag and wakes waiters, and close() resets it. l() reports the current flag to a listener,
 * and kind chooses which listener method it calls.
 */
package adconfig;

import com.google.android.gms.internal.ads.Ej;
import com.google.android.gms.internal.ads.Hj;

public final class ConditionVariable implements Hj {
   public final int kind;
   public boolean open;

   public ConditionVariable() {
      this.kind = 0;
      this.open = true;
   }

   /**
    * open is not assigned here, so it keeps the default false and the variable starts closed.
    */
   public ConditionVariable(int kind) {
      this.kind = kind;
   }

   public ConditionVariable(int kind, boolean open) {
      this.kind = kind;
      this.open = open;
   }

   // Waits until opened; an interrupted wait is remembered and the interrupt flag restored afterwards.
   public final synchronized void blockUntilOpen() {
      boolean interrupted = false;

      while (true) {
         try {
            if (!this.open) {
               this.wait();
               continue;
            }
         } catch (InterruptedException e) {
            interrupted = true;
            continue;
         }

         if (interrupted) {
            Thread.currentThread().interrupt();
         }

         return;
      }
   }

   public final synchronized void close() {
      this.open = false;
   }

   @Override
   public final void l(Object listener) {
      // Kind 2 reports through n; every other kind, including the default 0, reports through F.
      switch (this.kind) {
         case 2:
            ((Ej) listener).n(this.open);
            break;
         default:
            ((Ej) listener).F(this.open);
      }
   }

   /**
    * Returns true only on a closed-to-open transition. Calling it while the flag is already open
    * returns false and wakes no waiters.
    */
   public final synchronized boolean open() {
      boolean opened;
      if (this.open) {
         opened = false;
      } else {
         this.open = true;
         this.notifyAll();
         opened = true;
      }

      return opened;
   }
}
