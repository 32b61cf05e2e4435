package unnamed;

import java.util.Date;

public interface ScheduleView extends BaseView<SchedulePresenter> {
    // null when no time is set
    void setScheduledTime(Date time);

    void setLoading(boolean loading);

    void showSavedTime(String time);

    void showError();
}
