package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * A {@link Fragment} that holds the application {@link Context}.
 */
public class ContextFragment extends Fragment {
    public Context appContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the application context, which outlives the activity.
        appContext = context.getApplicationContext();
    }
}
