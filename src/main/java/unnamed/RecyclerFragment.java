/*
 * Shows one week's group sections in a vertical RecyclerView, acting as the view half of a
 * presenter pair. A PracticesContract2 presenter arrives through setPresenter and is started on
 * every resume. The presenter then drives the screen through showPractice, displayGroups and
 * showLoadingError. The enter transition is postponed in onCreate and released on the list's first
 * pre-draw. The loaded flag is kept across saved state, so the layout animation runs only for the
 * first list shown.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionInflater;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class RecyclerFragment extends Fragment implements PracticesView {

	public PracticesAdapter listAdapter;
	public PracticesContract2 listener;

	public TextView subtitleView;
	public TextView titleView;
    public RecyclerView recyclerView;
    public LinearLayout emptyContainer;
    public boolean loaded;

    RecyclerView getRecyclerView(){
        return this.recyclerView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a presenter, resuming does nothing; with one, start runs on every resume, not
        // just the first.
        if(listener==null) return;
        listener.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// Created once per fragment instance and attached to each new RecyclerView in
		// onCreateView, so the items survive view recreation.
		listAdapter = new PracticesAdapter(new ArrayList<>());

        // Released by the pre-draw listener in onCreateView once the list has been laid out.
        postponeEnterTransition();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.simple));
			setEnterTransition(TransitionInflater.from(getContext()).inflateTransition(android.R.transition.slide_bottom).excludeTarget(2131296689,
                    true));
        }

        // Restoring the flag keeps a recreated fragment from replaying the layout animation.
        if(savedInstanceState!=null) loaded=savedInstanceState.getBoolean("LOADED");
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBoolean("LOADED", this.loaded);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup mContainer, Bundle savedInstaceState) {
        View mView = mInflater.inflate(R.layout.fragment_recycler, mContainer, false);

        if(getArguments()!=null) {
            // The host must be an AppCompatActivity with a support action bar; the WEEK_ID value
            // is formatted by DateUtils.formatWeek for the title.
            String dateString = getArguments().getString("WEEK_ID");
            ((AppCompatActivity) this.getActivity()).getSupportActionBar().setTitle(this.getString(R.string.practices_of, DateUtils.formatWeek(dateString)));
        }

        titleView=(TextView) mView.findViewById(R.id.title_text_view);
        subtitleView=(TextView) mView.findViewById(R.id.current_text_view);

        if(getArguments()!=null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Gives the subtitle the shared-element name passed to newInstance, so the shared
                // enter transition can match it.
                String transition= getArguments().getString("TRANSITION");
                subtitleView.setTransitionName(transition);
            }
        }

        recyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
        emptyContainer= (LinearLayout) mView.findViewById(R.id.empty_view);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(listAdapter);

		recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				startPostponedEnterTransition();

				// Run once: drop the listener after the first pre-draw
				getRecyclerView().getViewTreeObserver().removeOnPreDrawListener(this);

				return true;
			}
		});

		return mView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException unless the host context implements RecyclerHost.
        RecyclerHost host = (RecyclerHost) context;

    }

    /**
     * onCreateView reads WEEK_ID and TRANSITION from these arguments.
     */
    public static RecyclerFragment newInstance(String weekFormatted, String weekUID, int order, String transition) {
        Bundle args = new Bundle();

        args.putString("PRACTICE_ID", weekFormatted);
        args.putString("WEEK_ID", weekUID);
        args.putInt("SENTENCE_ID", order);
        args.putString("TRANSITION", transition);

        RecyclerFragment fragment = new RecyclerFragment();

        fragment.setArguments(args);

        return fragment;
    }

	@Override
	public void setPresenter(PracticesContract2 listener) {
		// checkNotNull throws NullPointerException when the presenter is null.
		this.listener = Preconditions.checkNotNull(listener);
	}

	@Override
	public void showPractice(int size, String periodSingle) {
        // The size fills the count placeholder of the practices string.
        titleView.setText(getString(R.string.practices, size));
		subtitleView.setText(periodSingle);
	}

	@Override
	public void displayGroups(List<GroupSection> list) {
		// An empty list leaves the adapter's previous items in place and only shows the empty
		// view.
		if(!list.isEmpty()){
			emptyContainer.setVisibility(View.GONE);

            listAdapter.setItems(list);

            if(!loaded) Messages.runLayoutAnimation(recyclerView);
        }else{
			emptyContainer.setVisibility(View.VISIBLE);
		}

        // Set even for an empty result; for example, an empty first load followed by three groups
        // shows those groups without animation.
        loaded=true;
    }

	@Override
	public void showLoadingError() {
		Messages.showMessage(getActivity(), R.string.no_practices);
		emptyContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void setLoadingIndicator(boolean show) {}

    public interface RecyclerHost{}
}
