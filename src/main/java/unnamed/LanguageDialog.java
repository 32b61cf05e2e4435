/*
 * Builds its choices from NotificationMaps.languageNames through showChoices, and a pick calls the
 * presenter's selectLanguage. The presenter then drives it through LanguageView: setLoading while
 * it works, showLanguage to check a language, and one of applyLanguage, close or showError to end.
 * applyLanguage tells the listener and dismisses; close only dismisses.
 */
package unnamed;

import android.app.Activity;
import android.widget.RadioGroup;

/**
 * Picks the app's language among those it has; it shows itself once its presenter is set.
 */
public class LanguageDialog extends BaseDialog implements LanguageView {

    public LanguagePresenterContract presenter;
    public OnLanguageSelectedListener listener;
    public final RadioGroup choices;

    public LanguageDialog(Activity activity) {
        super(activity);
        setTitle(R.string.setting_language);
        choices = showChoices(NotificationMaps.languageNames, new ChoiceListener() {
            @Override
            public void onChoice(String language) {
                presenter.selectLanguage(language);
            }
        });
    }

    @Override
    public void setPresenter(LanguagePresenterContract presenter) {
        this.presenter = presenter;
        show();
        presenter.start();
    }

    public void setOnLanguageSelectedListener(OnLanguageSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void showLanguage(String language) {
        check(choices, language);
    }

    @Override
    public void setLoading(boolean loading) {
        // Disables every choice while loading, so no second language can be picked mid-request,
        // and enables them all again when loading ends.
        for (int i = 0; i < choices.getChildCount(); i++) {
            choices.getChildAt(i).setEnabled(!loading);
        }
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void applyLanguage(String language) {
        // Needs a listener set through setOnLanguageSelectedListener beforehand; it receives the
        // chosen tag before the dialog closes.
        listener.onLanguageSelected(language);
        dismiss();
    }

    @Override
    public void showError() {
        showError("EXCEPTION");
    }

    public interface OnLanguageSelectedListener {
        void onLanguageSelected(String languageTag);
    }
}
