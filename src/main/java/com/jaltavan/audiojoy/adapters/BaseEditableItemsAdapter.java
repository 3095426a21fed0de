/*
 * Base for RecyclerView adapters that keep their own mutable copy of the rows. Subclasses supply a
 * ViewHolder that binds one item and may expose a reorder icon. Touching that icon hands the
 * holder to the OnStartDragListener, and the ItemTouchHelper callback then calls onItemMove each
 * time the row passes another. Every change to items is followed by the matching notify call, so
 * the view stays in step with the list.
 */
package com.jaltavan.audiojoy.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.jaltavan.audiojoy.adapters.listeners.ContentVisibilityListener;
import com.jaltavan.audiojoy.adapters.listeners.ItemTouchHelperAdapter;
import com.jaltavan.audiojoy.adapters.listeners.OnStartDragListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose rows can be reordered by dragging their reorder icon and removed while in edit mode.
 */
public abstract class BaseEditableItemsAdapter<T> extends RecyclerView.Adapter<BaseEditableItemsAdapter<T>.ViewHolder>
        implements ItemTouchHelperAdapter {

    private List<T> items = new ArrayList<>();
    protected ContentVisibilityListener visibilityListener;
    private OnStartDragListener onStartDragListener;
    /**
     * Protected so subclasses can read it while binding. setIsInEditMode rebinds every row
     * whenever it is set.
     */
    protected boolean isInEditMode;

    public List<T> getItems() {
        return items;
    }

    /**
     * Keeps a mutable copy, so rows can be moved and removed later.
     */
    public void setItems(List<T> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public ContentVisibilityListener getVisibilityChangedListener() {
        return visibilityListener;
    }

    public void setVisibilityChangedListener(ContentVisibilityListener listener) {
        visibilityListener = listener;
    }

    public OnStartDragListener getOnStartDragListener() {
        return onStartDragListener;
    }

    public void setOnStartDragListener(OnStartDragListener listener) {
        onStartDragListener = listener;
    }

    public void setIsInEditMode(boolean isInEditMode) {
        this.isInEditMode = isInEditMode;
        notifyDataSetChanged();
    }

    /**
     * Replaces the equal item in place; an item not in the list (or null) is ignored.
     */
    public void updateItem(T item) {
        int position = items.indexOf(item);
        if (position >= 0) {
            items.set(position, item);
            notifyItemChanged(position);
        }
    }

    /**
     * Removes the first element equal to item and animates its removal. If no element matches,
     * nothing happens.
     */
    public void removeItem(T item) {
        int position = items.indexOf(item);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.init(items.get(position));
        ImageView reorderIcon = holder.getReorderIcon();
        if (reorderIcon != null) {
            // Set on every bind because holders are recycled, so the listener must capture the
            // holder currently bound.
            reorderIcon.setOnTouchListener((v, event) -> {
                // Only the initial press starts a drag, and later moves are left to the
                // ItemTouchHelper. Without a drag listener, touching the icon does nothing.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && onStartDragListener != null) {
                    onStartDragListener.onStartDrag(holder);
                }
                // Returning false leaves the event unconsumed, so other handling of the touch
                // still runs.
                return false;
            });
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Removing and then inserting at the target shifts the rows in between. Example: [A,B,C,D]
        // moving 0 to 2 removes A to give [B,C,D], then inserts A at 2 to give [B,C,A,D].
        // Returning true tells the helper the move happened.
        items.add(toPosition, items.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Expects a valid position; an out-of-range index throws.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract ImageView getReorderIcon();

        public abstract void init(T item);
    }
}
