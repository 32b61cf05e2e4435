/*
 * Runnable that handles the app going to the background, using values read from the fields of a
 * vt0 task. It logs the transition, sets a flag or records an "_et" value in the bundle when the
 * matching checks pass, and ends by logging an "_ab" event with origin "auto" at eventTime.
 */
package unnamed;

import android.os.Bundle;

public final class BackgroundRunnable implements Runnable {
    public final vt0 task;

    @Override
    public final void run() {
      vt0 pending = this.task;
      long eventTime = pending.b;
      long elapsedTime = pending.c;
      wt0 tracker = pending.d;
          tracker.b.b();
          tracker.b.i().z().a("Application going to the background");

          if (tracker.b.j().a(kk0.v0)) {
             tracker.b.h().w.a(true);
          }

          Bundle bundle = new Bundle();
          // The "_et" value is added only when q() is false and kk0.m0 is on; engagementLogged
          // records whether that happened.
          if (!tracker.b.j().q()) {
             tracker.b.e.b(elapsedTime);
             boolean engagementLogged = false;
             if (tracker.b.j().a(kk0.m0)) {
                bundle.putLong("_et", tracker.b.a(elapsedTime));
                gs0.a(tracker.b.r().a(true), bundle, true);
                engagementLogged = true;
             }

             tracker.b.a(false, engagementLogged, elapsedTime);
          }

          // Runs on both branches, so the bundle here is empty unless "_et" was added.
          tracker.b.o().a("auto", "_ab", eventTime, bundle);
    }

    public BackgroundRunnable(vt0 task) {
        this.task = task;
    }
}
