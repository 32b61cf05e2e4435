/*
 * Binds practices to rows showing the title, the description and a lock label that is hidden for a
 * purchased practice. Tapping a row passes that row's practice to the ItemClickListener.
 * replaceData swaps the whole list and redraws every row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Rows of the practice list: title, description and, for a practice not bought yet, the locked
 * mark; a click hands the row's practice to the listener.
 */
public class PracticeListAdapter extends RecyclerView.Adapter<PracticeListAdapter.ViewHolder> {

    public List<Practice> practices;
    public final ItemClickListener listener;

    public PracticeListAdapter(List<Practice> practices, ItemClickListener listener) {
        // The list is kept by reference; it must not be null, since getItemCount reads its size.
        this.practices = practices;
        this.listener = listener;
    }

    public void replaceData(List<Practice> practices) {
        this.practices = practices;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Practice practice = practices.get(position);
        holder.title.setText(practice.title);
        holder.description.setText(practice.description);
        // The lock label is set in both directions because holders are recycled, so a row could
        // otherwise keep the visibility of the practice it showed before.
        holder.locked.setVisibility(practice.isPurchased() ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // practice is captured at bind time, so the click reports the practice this holder
                // is showing now.
                listener.onPracticeClick(practice);
            }
        });
    }

    @Override
    public int getItemCount() {
        return practices.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView description;
        public final TextView locked;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.practice_title);
            description = (TextView) itemView.findViewById(R.id.practice_description);
            locked = (TextView) itemView.findViewById(R.id.practice_locked);
        }
    }
}
