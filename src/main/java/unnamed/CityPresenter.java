package unnamed;

public class CityPresenter {

    public final AuthManager authManager;
    public final LanguageRepository users;
    public final CityRepository cities;
    public final LocationSource locations;
    public final TimeZoneSource timeZones;
    public final NotificationRepository reminders;
    public final CityDialog view;

    public CityPresenter(AuthManager authManager, LanguageRepository users, CityRepository cities, LocationSource locations,
                         TimeZoneSource timeZones, NotificationRepository reminders, CityDialog view) {
        this.authManager = authManager;
        this.users = users;
        this.cities = cities;
        this.locations = locations;
        this.timeZones = timeZones;
        this.reminders = reminders;
        this.view = view;
    }
}
