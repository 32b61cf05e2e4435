/*
 * Binds StatItem rows into item_stat views for a RecyclerView. Each row shows a title formatted
 * from the practice and week, the date, and the efficiency in a formatted string. setItems swaps
 * the list and lets DiffUtil compute and dispatch only the changed positions, using
 * ItemDiffCallback on the old and new lists.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.ixteto.apps.sixpractices.R;

/**
 * Rows of the statistics' list, one a recorded run: practice and week, date, efficiency.
 */
public class StatsAdapter extends RecyclerView.Adapter<StatsAdapter.ViewHolder> {

    public List<StatItem> items;

    public StatsAdapter(List<StatItem> items) {
        this.items = items;
    }

    // Only the rows that differ are changed, so an unchanged list keeps its rows.
    public void setItems(List<StatItem> items) {
        // The diff is computed on the calling thread, before the old list is replaced.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ItemDiffCallback(this.items, items));
        // The new list must be in place before dispatching, because the notified RecyclerView
        // reads positions through items.
        this.items = items;
        diff.dispatchUpdatesTo(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stat, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StatItem item = items.get(position);
        holder.title.setText(holder.itemView.getContext().getString(R.string.stat_item_title, item.practice, item.week));
        holder.date.setText(item.date);
        holder.efficiency.setText(holder.itemView.getContext().getString(R.string.efficiency_placeholder, item.efficiency));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView date;
        public final TextView efficiency;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding only has to set text.
            title = (TextView) itemView.findViewById(R.id.stat_title);
            date = (TextView) itemView.findViewById(R.id.stat_date);
            efficiency = (TextView) itemView.findViewById(R.id.stat_efficiency);
        }
    }
}
