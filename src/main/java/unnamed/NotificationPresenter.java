/*
 * Presenter for one daily reminder slot, morning or evening, chosen by isMorning. start reads the
 * slot's stored time and shows it. save fetches the user's profile, writes back a copy with only
 * that slot's time replaced, stores the time locally and schedules the reminder. The constructor
 * binds the view to this presenter.
 */
package unnamed;

import static com.google.common.base.Preconditions.checkNotNull;

import java.util.Date;

public class NotificationPresenter implements SchedulePresenter {

  public boolean isMorning;

  public final AuthManager config;
  public final NotificationRepository repository;
  public final ScheduleView view;
  public final LanguageRepository api;
  public final KeyValueStore storage;

  public NotificationPresenter(AuthManager config,
                        NotificationRepository repository,
                        LanguageRepository api,
                        KeyValueStore storage,
                        ScheduleView view,
                        boolean isMorning) {
    checkNotNull(config);
    this.config = config;
    checkNotNull(repository);
    this.repository = repository;
    checkNotNull(api);
    this.api = api;
    checkNotNull(storage);
    this.storage = storage;
    checkNotNull(view);
    this.view = view;

    this.isMorning = isMorning;
    // Registering here means the view holds the presenter before start is called.
    this.view.setPresenter(this);
  }

  public final void scheduleNotification() {
    String timeValue;
    if (isMorning) {
      timeValue = storage.getString("NOTIFICATION_PUSH_MORNING");
    } else {
      timeValue = storage.getString("NOTIFICATION_PUSH_EVENING");
    }
    // With no stored time yet, the view is told to show an empty schedule instead of parsing.
    if (timeValue == null) {
      view.setScheduledTime(null);
      return;
    }
    Date time = DateUtils.parseTime(timeValue);
    view.setScheduledTime(time);
  }

  @Override public void save(final String timeValue) {
    view.setLoading(true);
    String uid = config.getUserId();
    // The profile is loaded first so that the other slot's time, email, locale and gender are
    // copied unchanged into the saved copy.
    api.loadProfile(uid, new ApiCallbacks.Callback() {
      @Override public void onProfileLoaded(Language response) {
        if (isMorning) {
          Language language = new Language(response.getUserId(), response.getEmail(),
              response.getLocale(), response.getGender(), timeValue,
              response.getEveningTime());
          api.saveProfile(language);
          storage.putString("NOTIFICATION_PUSH_MORNING", timeValue);
          // Reminder kind 0 is the morning slot and 1 the evening slot, matching the storage key
          // written just above.
          repository.scheduleReminder(0);
        } else {
          Language language = new Language(response.getUserId(), response.getEmail(),
              response.getLocale(), response.getGender(), response.getMorningTime(),
              timeValue);
          api.saveProfile(language);
          storage.putString("NOTIFICATION_PUSH_EVENING", timeValue);
          repository.scheduleReminder(1);
        }

        view.setLoading(false);
        view.showSavedTime(timeValue);
      }

      @Override
      public void onProfileError() {
        view.setLoading(false);
        view.showError();
      }
    });
  }

  @Override public void start() {
    scheduleNotification();
  }

}
