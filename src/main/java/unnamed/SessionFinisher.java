/*
 * Runnable that finishes a session for the given metadata. It makes sure the host's session is
 * initialized, checks it is on the worker thread, prepares the session, requires a non-null appId,
 * and then calls finishSession.
 */
package unnamed;

import com.google.common.base.Preconditions;

public final class SessionFinisher implements Runnable {
    public final ServiceHost owner;
    public final PropertyCallback task;

    public SessionFinisher(ServiceHost owner, PropertyCallback task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        ServiceHost.getSession(owner).ensureInitialized();
        SessionContext session = ServiceHost.getSession(owner);
        PropertyCallback metadata = this.task;
        session.getScheduler().checkOnWorkerThread();
        session.prepare();
        // Fails with NullPointerException before finishSession when the metadata has no appId.
        Preconditions.checkNotNull(metadata.appId);
        session.finishSession(metadata);
    }
}
