/*
 * Supplies DiffUtil with two TaskDescription lists. Identity comes from TaskDescription.equals,
 * and unchanged content comes from equal getContent() values.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Subclass of {@link DiffUtil.Callback} that provides a method to compare changes between 2 lists of {@link TaskDescription}
 */

public class DiffCallback extends DiffUtil.Callback {

    public final List<TaskDescription> oldItems;
    public final List<TaskDescription> newItems;

    public DiffCallback(List<TaskDescription> oldList, List<TaskDescription> newList) {
        oldItems = oldList;
        newItems = newList;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        TaskDescription oldTask = oldItems.get(oldItemPosition);
        TaskDescription newTask = newItems.get(newItemPosition);

        // Whole-object equality decides identity, so an edited task counts as the same item only
        // if equals ignores the edited fields.
        return oldTask.equals(newTask);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        TaskDescription oldTask = oldItems.get(oldItemPosition);
        TaskDescription newTask = newItems.get(newItemPosition);

        // DiffUtil calls this only for pairs already judged the same item; a null getContent() on
        // the old task throws here.
        return oldTask.getContent().equals(newTask.getContent());
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The base implementation returns null, so DiffUtil reports a plain change with no
        // payload.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
