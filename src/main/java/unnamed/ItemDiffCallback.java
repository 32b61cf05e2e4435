/*
 * Tells DiffUtil how two StatItem lists differ, so a RecyclerView updates only the rows that
 * changed.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class ItemDiffCallback extends DiffUtil.Callback{
    public final List<StatItem> oldList;
    public final List<StatItem> newList;

    public ItemDiffCallback(List<StatItem> oldList, List<StatItem> newList){
        this.oldList = oldList;
        this.newList = newList;
    }
    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil asks this only for pairs already matched by id; StatItem.equals does the full
        // comparison.
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is the item id, so an item whose fields changed but whose id stayed the same is
        // reported as changed, not removed and re-added.
        return oldList.get(oldItemPosition).getId().equals(newList.get(newItemPosition).getId());
    }
}
