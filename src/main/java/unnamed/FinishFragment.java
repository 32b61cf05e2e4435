package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.common.base.Preconditions;

/**
 * The overview's last step: the user is ready; the host's submit button closes the overview.
 */
public class FinishFragment extends Fragment implements BaseView<FinishPresenter> {
    public FinishPresenter presenter;
    public Listener listener;

    public static FinishFragment newInstance() {
        return new FinishFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement Listener.
        listener = (Listener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_overview_finish, container, false);
        // The step's buttons are the host activity's, shared by all steps.
        Button submitButton = getActivity().findViewById(R.id.submitButton);
        // The text left by the previous step is overwritten.
        submitButton.setText(R.string.overview_done);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDone();
            }
        });
        // The last step cannot be skipped, so the shared skip button is hidden.
        getActivity().findViewById(R.id.skipButton).setVisibility(View.GONE);
        return layout;
    }

    @Override
    public void setPresenter(FinishPresenter presenter) {
        // A null presenter throws now, not on its first use.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    public interface Listener {
        void onDone();
    }
}
