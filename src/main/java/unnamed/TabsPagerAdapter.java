/*
 * Serves a list of TabFragments as pager pages, each titled by its fragment's TAB_NAME argument,
 * with only the current page resumed. setFragments replaces the list and notifies the pager.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * One page per content tab, titled with the tab's name.
 */
public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    public List<TabFragment> fragments;

    public TabsPagerAdapter(List<TabFragment> fragments, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    public void setFragments(List<TabFragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each fragment needs arguments that hold TAB_NAME; if a fragment has no arguments, this
        // line throws.
        return fragments.get(position).getArguments().getString("TAB_NAME");
    }
}
