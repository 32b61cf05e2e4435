/*
 * Fragment that shows one tab's list of strings in a RecyclerView and forwards item clicks, tagged
 * with the tab name, to its parent fragment. The tab name travels in the arguments set by
 * newInstance. The parent must implement OnTabActionListener; it is cast in onAttach and cleared
 * in onDetach. A TabPresenter given through setPresenter is started on each onResume and answers
 * through showTabs or showError.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class TabFragment extends Fragment implements TabView {

    public TabPresenter presenter;

    public RecyclerView recyclerView;

    public Adapter adapter;

    public OnTabActionListener listener;

    /**
     * Reads TAB_NAME from the arguments on every click, so the parent can tell which tab the
     * clicked row belongs to.
     */
    public OnItemViewListener itemListener = new OnItemViewListener() {
        @Override
        public void onItemClick(int position, View view) {
            TabFragment.this.listener.onTabItemClick(TabFragment.this.getArguments().getString("TAB_NAME"), position, view);
        }
    };

    public interface OnTabActionListener {
        void onTabItemClick(String tabName, int position, View view);
    }

    /**
     * Tab name goes into the arguments rather than a field, because Android keeps arguments when
     * it recreates the fragment.
     */
    public static TabFragment newInstance(String tabName) {
        Bundle bundle = new Bundle();
        bundle.putString("TAB_NAME", tabName);
        TabFragment tabFragment = new TabFragment();
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a presenter set yet, resuming loads nothing.
        if (this.presenter == null) {
            return;
        }
        this.presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Built with an empty list in onCreate, which runs before onCreateView attaches it. Later
        // data arrives through showTabs.
        this.adapter = new Adapter(new ArrayList(), this.itemListener);
    }

    @Override
    public void showTabs(List<String> list) {
        this.adapter.setItems(list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_tab, container, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.fragment_tab_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
        return inflate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the parent fragment does not implement OnTabActionListener.
        // Without a parent fragment the listener is null.
        this.listener = (OnTabActionListener) getParentFragment();
    }

    @Override
    public void showError() {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(getContext(), getString(R.string.failToLoad), 1).show();
    }

    @Override
    public void setPresenter(TabPresenter presenter) {
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }
}
