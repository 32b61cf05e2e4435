package unnamed;

/**
 * The reminder time screen's presenter: start shows the stored time, and save stores a new one
 * ("H:mm"), or turns the reminder off with null.
 */
public interface SchedulePresenter {
    void start();

    /**
     * An example time is "7:05"; null turns the reminder off.
     */
    void save(String time);
}
