/*
 * One user's row as a value: every field is set once in the constructor and only read afterwards.
 * To change a field, a new instance is built. GenderPresenter does this, copying every other field
 * of the loaded row with the new gender and passing the result to LanguageRepository.saveProfile.
 */
package unnamed;

/**
 * A row of the users table; the fields follow the table's columns in order.
 */
public final class Language {
    public final String userId;
    public final String email;
    public final String locale;
    public final String gender;
    public final String morningTime;
    public final String eveningTime;

    public Language(String userId, String email, String locale, String gender, String morningTime, String eveningTime) {
        this.userId = userId;
        this.email = email;
        this.locale = locale;
        this.gender = gender;
        this.morningTime = morningTime;
        this.eveningTime = eveningTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public String getLocale() {
        return locale;
    }

    public String getGender() {
        return gender;
    }

    public String getMorningTime() {
        return morningTime;
    }

    public String getEveningTime() {
        return eveningTime;
    }
}
