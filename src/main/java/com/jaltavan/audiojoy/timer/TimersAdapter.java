/*
 * Shows timers in a RecyclerView, one row per timer, with an hh:mm:ss label and an on/off switch.
 * Incoming TimerModel values are converted to TimerItem rows. Because TimerItem equality compares
 * only ids, indexOf on a freshly converted item finds the existing row. Active rows show the
 * remaining time pushed through setActiveTimerTimeLeft, and the other rows show their full
 * duration. Switch toggles and long-press menu choices are only reported to the
 * TimerClickedListener by timer id; those handlers change no row state themselves.
 */
package com.jaltavan.audiojoy.timer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.model.TimerModel;
import com.jaltavan.audiojoy.timer.model.TimerItem;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.jaltavan.audiojoy.timer.model.converter.TimerItemConverter.toTimerItem;

public class TimersAdapter extends RecyclerView.Adapter<TimersAdapter.ViewHolder> {

    private List<TimerItem> timers;

    private final LayoutInflater layoutInflater;

    private Context context;

    private TimerClickedListener listener;

    /**
     * The initial list keeps the order it is given. addTimer and updateTimer place items by
     * duration, so rows stay sorted only if this list is already in ascending order.
     */
    public TimersAdapter(Context context, List<TimerModel> timers) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.timers = toTimerItem(timers);
    }

    public void addTimer(TimerModel timer) {
        TimerItem newItem = toTimerItem(timer);
        // A new item always starts inactive, with no time left. notifyDataSetChanged refreshes
        // every row, not just the inserted one.
        timers.add(getPositionForNewTimer(timer), newItem);
        notifyDataSetChanged();
    }

    public void updateTimer(TimerModel timer) {
        // The timer's id must already be in the list; otherwise indexOf returns -1 and get throws.
        int position = timers.indexOf(toTimerItem(timer));
        timers.get(position).setTimeInMillis(timer.getTimeInMillis());
        // The item is removed before its new position is computed, so the search does not compare
        // against its own old entry.
        TimerItem item = timers.remove(position);
        timers.add(getPositionForNewTimer(timer), item);
        notifyDataSetChanged();
    }

    /**
     * Only the first active item is updated; if no item is active, the call does nothing.
     */
    public void setActiveTimerTimeLeft(long millisLeft) {
        TimerItem timer = getActiveTimer();
        if (timer != null) {
            timer.setTimeLeftInMillis(millisLeft);
            notifyItemChanged(timers.indexOf(timer));
        }
    }

    public void deleteTimer(TimerModel timer) {
        int position = timers.indexOf(toTimerItem(timer));
        timers.remove(position);
        // The same id precondition applies: a missing id gives -1 and remove throws.
        notifyItemRemoved(position);
    }

    /**
     * Returns the index just after every item whose duration is less than or equal to the new one.
     * This keeps ascending order and puts ties after existing rows. For durations [1000, 5000,
     * 5000, 9000], a new 5000 goes to index 3.
     */
    private int getPositionForNewTimer(TimerModel newTimer) {
        int newPosition = 0;
        while (newPosition < timers.size() && timers.get(newPosition).getTimeInMillis() <= newTimer.getTimeInMillis()) {
            newPosition++;
        }
        return newPosition;
    }

    @Nullable
    private TimerItem getActiveTimer() {
        TimerItem timer = null;
        for (TimerItem t : timers) {
            if (t.isActive()) {
                timer = t;
                break;
            }
        }
        return timer;
    }

    public void setActiveTimer(TimerModel activeTimer) {
        // Clearing every active flag first means that afterwards only items with the given id are
        // active, and each starts counting down from its full duration.
        resetActiveTimer();

        for (TimerItem item : timers) {
            if (item.getId() == activeTimer.getId()) {
                item.setActive(true);
                item.setTimeLeftInMillis(item.getTimeInMillis());
                notifyItemChanged(timers.indexOf(item));
            }
        }

    }

    public void resetActiveTimer() {
        for (TimerItem item : timers) {
            if (item.isActive()) {
                item.setActive(false);
                item.setTimeLeftInMillis(item.getTimeInMillis());
                notifyItemChanged(timers.indexOf(item));
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_timer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TimerItem item = timers.get(position);
        long time;
        if (item.isActive()) {
            time = item.getTimeLeftInMillis();
        } else {
            time = item.getTimeInMillis();
        }
        // Minutes and seconds are remainders after the larger units. For example, 3725000 ms gives
        // 1 h, 62 - 60 = 2 min and 3725 - 3720 = 5 s, shown as 01:02:05. Hours are not capped at
        // 24.
        holder.text.setText(String.format("%02d:%02d:%02d", getHours(time), getMinutes(time), getSeconds(time)));
        // setChecked fires the switch listener when the state changes. That listener ignores the
        // change because it then matches item.isActive().
        holder.timerSwitch.setChecked(item.isActive());
    }

    @Override
    public int getItemCount() {
        return timers.size();
    }

    public void setListener(@Nullable TimerClickedListener listener) {
        this.listener = listener;
    }

    private long getHours(long milliseconds) {
        return TimeUnit.MILLISECONDS.toHours(milliseconds);
    }

    private long getMinutes(long milliseconds) {
        return TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(getHours(milliseconds));
    }

    private long getSeconds(long milliseconds) {
        return TimeUnit.MILLISECONDS.toSeconds(milliseconds) - (TimeUnit.HOURS.toSeconds(getHours(milliseconds)) + TimeUnit.MINUTES.toSeconds(getMinutes(milliseconds)));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.timer_text)
        protected TextView text;

        @BindView(R.id.timer_switch)
        protected SwitchCompat timerSwitch;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The callback reports only real differences from the item's state, so programmatic
            // setChecked calls during binding are not sent back to the listener.
            timerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                int position = getAdapterPosition();
                // NO_POSITION occurs while the row is being removed or rebound; calls without a
                // listener are dropped as well.
                if (listener == null || position == RecyclerView.NO_POSITION) return;
                TimerItem item = timers.get(position);
                if (isChecked != item.isActive()) {
                    listener.onTimerStateChanged(item.getId(), isChecked);
                }
            });

            itemView.setOnLongClickListener(v -> {
                // The popup is anchored to the long-pressed row. The adapter position is read
                // again when a menu item is clicked, because the row may have moved while the menu
                // was open.
                PopupMenu popupMenu = new PopupMenu(context, itemView);
                popupMenu.setOnMenuItemClickListener(item -> {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION && listener != null) {
                        switch (item.getItemId()) {
                            case R.id.action_delete_timer:
                                listener.onTimerDeleteSelected(timers.get(getAdapterPosition()).getId());
                                break;
                            case R.id.action_edit_timer:
                                listener.onTimerEditSelected(timers.get(getAdapterPosition()).getId());
                                break;
                        }
                    }
                    return true;
                });
                popupMenu.inflate(R.menu.menu_timer_item);
                popupMenu.show();
                return true;
            });

        }
    }

    public interface TimerClickedListener {

        void onTimerStateChanged(long timerId, boolean newState);

        void onTimerEditSelected(long timerId);

        void onTimerDeleteSelected(long timerId);
    }

}
