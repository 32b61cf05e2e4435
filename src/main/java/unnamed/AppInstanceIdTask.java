/*
 * Fetches the app instance id from the remote measurement service and stores it in both the
 * identity holder and the prefs. The callback gets an answer on every path. When consent checking
 * is on and analytics storage is not granted, the task clears any stored id instead of fetching
 * one. When no remote service is available, it only logs the failure.
 */
package unnamed;

import android.os.RemoteException;

public final class AppInstanceIdTask implements Runnable {
    public final IdCallback callback;
    public final MeasurementManager service;
    public final PropertyCallback params;

    public AppInstanceIdTask(MeasurementManager measurementManager, PropertyCallback params, IdCallback callback) {
        this.service = measurementManager;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String appInstanceId = null;
        try {
            if (ConsentFeature.isEnabled() && this.service.getConfig().isEnabled(Flags.CONSENT_CHECK) && !this.service.getPrefs().getConsent().isAnalyticsStorageGranted()) {
                this.service.getLogger().info().log("Analytics storage consent denied; will not get app instance id");
                // Both stored copies are cleared, so an id read before consent was withdrawn is
                // not kept in either place.
                this.service.getIdentity().setAppInstanceId((String) null);
                this.service.getPrefs().appInstanceId.set(null);
                return;
            }
            RemoteDataService remoteService = MeasurementManager.getService(this.service);
            if (remoteService == null) {
                this.service.getLogger().error().log("Failed to get app instance id");
                return;
            }
            appInstanceId = remoteService.getClientId(this.params);
            // A null id from the service leaves any previously stored id untouched.
            if (appInstanceId != null) {
                this.service.getIdentity().setAppInstanceId(appInstanceId);
                this.service.getPrefs().appInstanceId.set(appInstanceId);
            }
            // Reached only after the remote call returned without throwing, including when it
            // returned a null id.
            MeasurementManager.onServiceUsed(this.service);
        } catch (RemoteException e) {
            this.service.getLogger().error().log("Failed to get app instance id", e);
        } finally {
            // the callback always gets an answer, null when no id was read
            this.service.getUtils().sendString(this.callback, appInstanceId);
        }
    }
}
