package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The stored measurement settings: the app instance id and the consent given.
 */
public abstract class MeasurementPrefs {
    /**
     * Null until set; AtomicReference lets threads set and read it without locking.
     */
    public final AtomicReference<String> appInstanceId = new AtomicReference<>();

    public abstract ConsentSettings getConsent();
}
