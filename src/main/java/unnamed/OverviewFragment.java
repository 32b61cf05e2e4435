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
 * The overview's first step: what the app is for. The host's submit button goes on to the train
 * step, its skip button closes the overview.
 */
public class OverviewFragment extends Fragment implements BaseView<OverviewPresenter> {
    public OverviewPresenter presenter;
    public Listener listener;

    public static OverviewFragment newInstance() {
        return new OverviewFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement Listener.
        listener = (Listener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View layout = inflater.inflate(R.layout.fragment_overview, container, false);
        // The step's buttons are the host activity's, shared by all steps.
        Button submitButton = getActivity().findViewById(R.id.submitButton);
        // Each step sets the shared buttons' text and click again, replacing whatever the previous
        // step set.
        submitButton.setText(R.string.overview_next);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showTrainStep();
            }
        });
        Button skipButton = getActivity().findViewById(R.id.skipButton);
        // The same shared button is reused, so this listener replaces any earlier step's listener.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
            }
        });
        return layout;
    }

    @Override
    public void setPresenter(OverviewPresenter presenter) {
        // A null presenter throws NullPointerException here, at binding time.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    public interface Listener {
        void showTrainStep();

        void onClose();
    }
}
