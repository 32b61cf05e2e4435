/*
 * Turns each string of the list into a TextView row and forwards a click with the row's current
 * position and view. setItems swaps in a whole new list and redraws every row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Texts one a row (a week's sentences, a content tab's titles); a click gives the row's position and
 * view.
 */
public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

    public List<String> items;
    public final OnItemViewListener listener;

    public Adapter(List<String> items, OnItemViewListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        this.items = items;
        // Redraws every row, since nothing tells which items changed.
        notifyDataSetChanged();
    }

    /**
     * Gives the same value as getItemCount, the list's size.
     */
    public int getCount() {
        return getItemCount();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of item_sentence must be a TextView, because ViewHolder casts the whole view.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sentence, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.text.setText(items.get(position));
        // The row is the shared view of the sentence screen that it opens.
        ViewCompat.setTransitionName(holder.text, "sentence_" + position);
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // stays right after rows move; for a row being removed it can be
                // RecyclerView.NO_POSITION.
                listener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public ViewHolder(View view) {
            super(view);
            text = (TextView) view;
        }
    }
}
