package unnamed;

/**
 * The connection to the measurement service, which reports to its manager.
 */
public final class MeasurementServiceConnection {
    /**
     * MeasurementConnectedRunnable reads this when it runs, to report the connection.
     */
    public final MeasurementManager manager;

    public MeasurementServiceConnection(MeasurementManager manager) {
        this.manager = manager;
    }
}
