/*
 * Shows the overview's start step and borrows the host activity's shared submit and skip buttons.
 * Submit is relabelled to go on and asks the host Listener for the finish step, and skip is
 * hidden. onAttach must run before submit is pressed, because the click goes through the listener
 * it stores. The presenter is only kept.
 */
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
 * The overview's step after training: how a practice is started.
 */
public class StartFragment extends Fragment implements BaseView<StartPresenter> {
    public StartPresenter presenter;
    public Listener listener;

    public static StartFragment newInstance() {
        return new StartFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement Listener.
        listener = (Listener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it, because the fragment framework adds the
        // returned view to the container itself.
        View layout = inflater.inflate(R.layout.fragment_overview_start, container, false);
        // The step's buttons are the host activity's, shared by all steps.
        Button submitButton = getActivity().findViewById(R.id.submitButton);
        submitButton.setText(R.string.overview_next);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showFinishStep();
            }
        });
        // The skip button stays hidden after this step, because the change is made on the
        // activity's view and not on this fragment's layout.
        getActivity().findViewById(R.id.skipButton).setVisibility(View.GONE);
        return layout;
    }

    @Override
    public void setPresenter(StartPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    public interface Listener {
        void showFinishStep();
    }
}
