/*
 * Binds day groups of answers to rows: each GroupSection shows its display date and its names, one
 * per line. setItems replaces the list and redraws every row.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The answers to a sentence, a row for each day: the day, then its answers one a line.
 */
public class PracticesAdapter extends RecyclerView.Adapter<PracticesAdapter.ViewHolder> {

    /**
     * The list is stored as given, not copied, and must not be null, since getItemCount reads its
     * size.
     */
    public List<GroupSection> items;

    public PracticesAdapter(List<GroupSection> items) {
        this.items = items;
    }

    public void setItems(List<GroupSection> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GroupSection group = items.get(position);
        holder.date.setText(group.getDisplayDate());
        // Names ["a", "b"] become "a\nb", two lines; an empty list gives an empty text.
        holder.answers.setText(TextUtils.join("\n", group.getNames()));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView date;
        public final TextView answers;

        public ViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.group_date);
            answers = view.findViewById(R.id.group_answers);
        }
    }
}
