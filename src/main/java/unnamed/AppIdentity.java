package unnamed;

/**
 * The identity of this app install as measurement reports it.
 */
public interface AppIdentity {
    /**
     * Takes the id that identifies this install in measurement reports.
     */
    void setAppInstanceId(String appInstanceId);
}
