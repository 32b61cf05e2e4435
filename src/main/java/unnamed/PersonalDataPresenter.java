package unnamed;

public class PersonalDataPresenter {

    public final AuthManager authManager;
    public final LanguageRepository users;
    public final PersonalDataDialog view;

    public PersonalDataPresenter(AuthManager authManager, LanguageRepository users, PersonalDataDialog view) {
        this.authManager = authManager;
        this.users = users;
        this.view = view;
    }
}
