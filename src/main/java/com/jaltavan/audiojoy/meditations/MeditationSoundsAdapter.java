/*
 * Turns a map of category names to sound lists into a flat list of header, playable and locked
 * rows for a RecyclerView, and keeps an "Active Sounds" group at the top in step with what is
 * playing. The constructor flattens the map once. After that, moveToActive, removeFromActive,
 * clearActiveSounds and setActiveSounds move the existing row objects between their own category
 * and the top group, and activeSounds holds the models currently in that group. View holders read
 * rows from the shared items list by adapter position and report taps and switch flips through
 * SoundClickedListener.
 */
package com.jaltavan.audiojoy.meditations;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltavan.audiojoy.Const;
import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.meditations.model.MeditationSoundsItem;
import com.jaltavan.audiojoy.model.MeditationSoundModel;
import com.jaltavan.audiojoy.utils.TextFormattingUtils;
import com.jaltavan.audiojoy.widget.TextViewHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapter for managing list of sounds in {@link MeditationSoundsFragment}
 * There are 3 view types of items:
 *
 *  1 - category header
 *  2 - sound that can be played (free or unlocked)
 *  3 - locked sound
 *
 * Currently active sounds are shown in a separate "Active Sounds" category at the top of the list.
 * */
public class MeditationSoundsAdapter extends RecyclerView.Adapter<MeditationSoundsAdapter.ViewHolder> {

    /**
     * Models currently shown in the Active Sounds group; whether it is empty decides where the
     * first active row goes and when the group header is dropped.
     */
    private final List<MeditationSoundModel> activeSounds = new ArrayList<>();

    /**
     * Flat row list behind every adapter position; rows are moved by reference, so a row object
     * keeps its loading and active flags as it moves between groups.
     */
    private List<MeditationSoundsItem> items;
    private final Context context;
    private final LayoutInflater layoutInflater;
    /**
     * Read only while init builds rows, so it fixes which rows are playable at the moment the
     * adapter is created.
     */
    private boolean isUnlocked;
    private @Nullable SoundClickedListener listener;

    public void setSoundClickedListener(@Nullable SoundClickedListener listener) {
        this.listener = listener;
    }

    public MeditationSoundsAdapter(Context context, Map<String, List<MeditationSoundModel>> data, boolean isUnlocked) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.isUnlocked = isUnlocked;

        init(data);
    }

    /**
     * Adds one header row per map key followed by that key's sounds, in the map's own iteration
     * order; e.g. {"Rain": [free a, paid b]} with isUnlocked false gives header Rain, then a as
     * type 2 and b as type 3.
     */
    private void init(Map<String, List<MeditationSoundModel>> data) {
        items = new ArrayList<>();

        for (String category : data.keySet()) {
            //add the category as header
            items.add(new MeditationSoundsItem(MeditationSoundsItem.HEADER_TYPE, category, null));

            //add all the items for this header
            for (MeditationSoundModel sound : data.get(category)) {
                //if section is free or unlocked = then it is shown
                //if not = it is locked and user cant play it
                items.add(new MeditationSoundsItem(sound.isFree() || isUnlocked ? 2 : 3, category, sound));
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;

        // Type 1 gets a header view built in code, type 3 the locked layout bound as a plain
        // SoundViewHolder, and every other type the layout with a switch and a loader.
        switch (viewType) {
            case MeditationSoundsItem.HEADER_TYPE:
                holder = new HeaderViewHolder(new TextViewHeader(context));
                break;
            case MeditationSoundsItem.LOCKED_SOUND_TYPE: {
                // locked sounds have no switch
                View view = layoutInflater.inflate(R.layout.item_meditation_sounds_locked, parent, false);
                holder = new SoundViewHolder(view);
                break;
            }
            default: {
                View view = layoutInflater.inflate(R.layout.item_meditation_sounds_unlocked, parent, false);
                holder = new UnlockedSoundViewHolder(view);
                break;
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(MeditationSoundsAdapter.ViewHolder holder, int position) {
        MeditationSoundsItem item = items.get(position);
        holder.init(item, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Reports the stored type 1, 2 or 3, which onCreateViewHolder switches on.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Inserting at index 0 shifts every existing row down by one, so the whole list is refreshed.
     */
    private void addActiveSoundsCategory () {
        //add header for active sounds category
        MeditationSoundsItem activeSoundsHeader = new MeditationSoundsItem(MeditationSoundsItem.HEADER_TYPE, Const.ACTIVE_SOUNDS_TITLE, null);
        items.add(0, activeSoundsHeader);
        notifyDataSetChanged();
    }

    /**
     * Removes index 0 only after isActiveSoundsCategoryPresent confirms it is the Active Sounds
     * header.
     */
    private void removeActiveSoundsCategory () {
        if (isActiveSoundsCategoryPresent()) {
            items.remove(0);
            notifyDataSetChanged();
        }
    }

    /**
     * move sound to currently listening section
     * @param sound
     */
    public void moveToActive(MeditationSoundModel sound) {
        // The header has to exist before the position lookups below, because inserting it shifts
        // every index by one.
        if(!isActiveSoundsCategoryPresent()) {
            addActiveSoundsCategory();
        }

        int fromPosition = getCurrentSoundPosition(sound);

        // A sound that has no row in the list is ignored.
        if (fromPosition == -1) {
            return;
        }

        MeditationSoundsItem item = items.get(fromPosition);

        // move to active sounds section only if the sound is not already active
        if (!item.isActive()) {
            // Clearing the loading flag here hides the progress bar that markSoundAsLoading turned
            // on.
            item.setActive(true);
            item.setLoading(false);

            // remove the item and find the index where it should be added
            items.remove(fromPosition);

            // Computed after the removal and before activeSounds.add, so the first active sound
            // lands at index 1, right under the header.
            int toPosition = getPositionForNewActiveSound(item.getSound());

            // add the sound to active sounds category and to current sounds list
            if (toPosition != -1) {
                items.add(toPosition, item);
                activeSounds.add(sound);

                // fromPosition is the row's index before the move and indexOf gives its new one;
                // the calls after it rebind the top rows and the vacated slot so switches and
                // dividers redraw.
                notifyItemMoved(fromPosition, items.indexOf(item));

                notifyItemRangeChanged(0, items.indexOf(item));
                notifyItemChanged(items.indexOf(item));
                notifyItemChanged(fromPosition);
            }
        }
    }

    /**
     * Moves an active row back into its own category without touching activeSounds, which lets
     * clearActiveSounds loop over that list while calling this.
     */
    private void removeSoundFromActiveCategory(MeditationSoundModel sound) {
        int fromPosition = getCurrentSoundPosition(sound);

        if (fromPosition == -1) {
            return;
        }

        MeditationSoundsItem item = items.get(fromPosition);
        if (item.isActive()) {
            item.setActive(false);

            // remove the sound from active sounds category
            items.remove(item);

            // Looked up after the row is removed, so the search never meets the row itself.
            int toPosition = getCorrectPositionForSoundFromCategory(sound);

            // add the sound to its own category
            items.add(toPosition, item);

            notifyItemMoved(fromPosition, items.indexOf(item));
            // Rebinds the top rows, counted by how many models are still in activeSounds,
            // since this method does not remove from that list.
            notifyItemRangeChanged(0, activeSounds.size ());
            notifyItemChanged(items.indexOf(item));

        }
    }

    /**
     * remove the sound from active sounds
     * @param sound
     */
    public void removeFromActive(MeditationSoundModel sound) {
        // The row moves first and the model then leaves activeSounds; the header is dropped only
        // once that list is empty.
        removeSoundFromActiveCategory(sound);
        activeSounds.remove(sound);

        // if there are no more sounds left in active category - remove header
        if (activeSounds.isEmpty()) {
            removeActiveSoundsCategory();
        }
    }

    /**
     * remove all the sounds from active category
     */
    public void clearActiveSounds() {
        //remove all the sounds from current list and put them back to their category
        for (MeditationSoundModel sound : activeSounds) {
            // removeSoundFromActiveCategory leaves activeSounds unchanged, so iterating it here
            // does not throw ConcurrentModificationException.
            removeSoundFromActiveCategory(sound);
        }

        //clear current sounds
        activeSounds.clear();

        // The header goes last, after every row has left the top group.
        removeActiveSoundsCategory();
    }

    /**
     * set list of sounds as active sounds
     * @param newActiveSounds
     */
    public void setActiveSounds(List<MeditationSoundModel> newActiveSounds) {
        // clear all the sounds from active sounds
        clearActiveSounds();

        // add each sound to active sounds
        for (MeditationSoundModel sound : newActiveSounds) {
            // Storing the new model first means the row that moveToActive moves carries it;
            // clearActiveSounds above has already emptied the group, so every sound here is moved
            // fresh.
            updateSound(sound);
            moveToActive(sound);
        }
    }

    /**
     * change information for an already existing sound
     * @param soundToUpdate
     */
    public void updateSound(MeditationSoundModel soundToUpdate) {
        // Replaces the model of the first row with the same id and does not notify, so the change
        // shows the next time that row is bound.
        for (MeditationSoundsItem item : items) {
            // skip category headers
            if(!item.isCategoryHeader()) {
                // find the sound by its id
                if(item.getSound().getId() == soundToUpdate.getId()) {
                    // save the new sound
                    item.setSound(soundToUpdate);
                    break;
                }
            }
        }
    }

    /**
     * mark sound as currently loading and show a progress to the user
     * @param soundId
     */
    public void markSoundAsLoading(long soundId) {
        // Flags the first row with a matching id and rebinds only that row, which swaps its switch
        // for the progress bar; headers are skipped because they hold no sound.
        for (MeditationSoundsItem item : items) {
            // skip category headers
            if(!item.isCategoryHeader()) {
                // find the sound by its id
                if(item.getSound().getId() == soundId) {
                    // mark setLoading is true
                    item.setLoading(true);
                    notifyItemChanged(items.indexOf(item));
                    return;
                }
            }
        }
    }

    /**
     * find the first position of a sound with the same id as the passed sound
     * @param sound
     * @return position of the sound or -1 if it is not in the list
     */
    private int getCurrentSoundPosition(MeditationSoundModel sound) {
        // Headers are skipped because their sound is null; while the Active Sounds group is at the
        // top, an active sound's row is found there first.
        int position = -1;

        for (int i = 0; i < items.size(); i++) {
            // skip category header
            if(items.get(i).isCategoryHeader()) {
                continue;
            }

            // if the two ids are the same return this position
            if (items.get(i).getSound().getId() == sound.getId()) {
                position = i;
                break;
            }
        }

        return position;
    }

    /**
     * function that returns the position in the sound's own category where it should be placed,
     * i.e. before the first sound of the category with the same or higher index in category
     * @param sound
     * @return position for the sound, or the end of its category if there is no such sound
     */
    private int getCorrectPositionForSoundFromCategory(MeditationSoundModel sound) {
        // Requires some row to carry the sound's category, because the first loop's only stop is
        // finding it. Example: header at 4 and members with indexInCategory 0, 2, 3 at 5, 6, 7; a
        // sound with index 1 returns 6, while a sound with index 4 matches none and gets 8.
        int position = -1;

        // find the start of the sound's category
        for (position = 0; !items.get(position).isSameCategory(sound.getCategory()); position++) {
        }

        for (; position < items.size() && items.get(position).isSameCategory(sound.getCategory()); position++) {
            //skip headers
            if(items.get(position).isCategoryHeader()) {
                continue;
            }

            //the sound goes before the first sound with the same or higher index
            if(items.get(position).getSound().getIndexInCategory() >= sound.getIndexInCategory()) {
                return position;
            }
        }

        return position;
    }

    /**
     * Row for locked sounds and base for playable ones; a tap on either kind reports the row's
     * model through listener.onSoundClicked.
     */
    public class SoundViewHolder extends ViewHolder {

        @BindView(R.id.sound_name)
        protected TextView name;

        @BindView(R.id.divider)
        protected View divider;

        public SoundViewHolder(View itemView) {
            super(itemView);

            name.setTypeface(TextFormattingUtils.getSemiBoldTypeface(context));

            itemView.setOnClickListener(v -> {
                // getAdapterPosition is NO_POSITION while the row is being removed or laid out, so
                // taps in that window are dropped.
                int position = getAdapterPosition();

                if(position != RecyclerView.NO_POSITION) {
                    if(listener != null) {
                        listener.onSoundClicked(items.get(position).getSound());
                    }
                }
            });
        }

        @Override
        protected void init(MeditationSoundsItem item, int position) {
            if(!item.isCategoryHeader()) {
                name.setText(item.getSound().getTitle());
            }

            // Hides the divider when the next row is a header; the last row keeps it because
            // isItemHeader is false past the end. E.g. header, a, b, header: a at 1 shows a
            // divider and b at 2 does not.
            divider.setVisibility(isItemHeader(position + 1) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Playable row that adds the play switch and the loading spinner.
     */
    public class UnlockedSoundViewHolder extends SoundViewHolder {
        @BindView(R.id.sound_switch)
        protected SwitchCompat soundSwitch;

        @BindView(R.id.sound_loader)
        protected ProgressBar progress;

        public UnlockedSoundViewHolder(View itemView) {
            super(itemView);

            soundSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    if(listener != null) {
                        // if the switch is not in the same state as the one currently set in the sound model then changed it
                        if (isChecked != items.get(position).isActive()) {
                            listener.onSoundPlayingChanged(items.get(position).getSound(), isChecked);
                        }
                    }
                }
            });
        }

        @Override
        protected void init(MeditationSoundsItem item, int position) {
            super.init(item, position);
            soundSwitch.setChecked(item.isActive());
            // A loading row shows the spinner in place of the switch, and any other playable row
            // shows the switch.
            toggleElementsVisibility(!item.isLoading());
        }

        private void toggleElementsVisibility(boolean shouldShowSwitch) {
            progress.setVisibility(shouldShowSwitch ? View.GONE : View.VISIBLE);
            soundSwitch.setVisibility(shouldShowSwitch ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Header row whose text is the category name, so the top header reads Active Sounds.
     */
    public class HeaderViewHolder extends ViewHolder {

        private TextViewHeader view;

        public HeaderViewHolder(TextViewHeader itemView) {
            super(itemView);
            view = itemView;
        }

        @Override
        protected void init(MeditationSoundsItem item, int position) {
            view.setHeaderText(item.getCategory());

        }
    }


    // Simple interface for 'click' actions on list items
    public interface SoundClickedListener {
        void onSoundClicked(MeditationSoundModel sound);
        void onSoundPlayingChanged(MeditationSoundModel sound, boolean isPlaying);
    }

    /**
     * Basic View Holder (children of which control specific views in the recycler)
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills the row from item; position is passed so a row can look at the row after it.
         */
        protected abstract void init(MeditationSoundsItem item, int position);
    }

    /**
     * The group exists exactly when row 0 has the Active Sounds category; the size check covers a
     * list with no rows.
     */
    private boolean isActiveSoundsCategoryPresent () {
        return items.size() > 0 && items.get(0).isSameCategory(Const.ACTIVE_SOUNDS_TITLE);
    }

    /**
     * Function that returns the position in the list where a new active sound should be placed:
     * before the first active sound with the same or higher index, otherwise after all active sounds
     * @param sound
     * @return position for the new active sound
     */
    private int getPositionForNewActiveSound(MeditationSoundModel sound) {
        // position right after the active sounds header
        int position = 1;

        // With no active sounds the answer is 1, right under the header. Otherwise the walk stops
        // at the first group row whose indexInJson is at least the new one's, or at the first row
        // past the group; e.g. active rows with indexInJson 3 and 7 and a new sound with 5 put it
        // where the 7 was.
        if (!activeSounds.isEmpty()) {
            for ( ;items.get(position).isSameCategory(Const.ACTIVE_SOUNDS_TITLE); position++) {
                //skip headers
                if(items.get(position).isCategoryHeader()) {
                    continue;
                }

                //after all the sounds with lower index OR last sound of the category - the sound should go
                if(items.get(position).getSound().getIndexInJson() >= sound.getIndexInJson()) {
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Returns true if the recycler view item at 'position' is header.
     * @param position Views index within the adapter
     * @return True if the view is header
     */
    private boolean isItemHeader(int position) {
        // The size check lets callers pass one past the last row and get false.
        return position < items.size() && items.get(position).getViewType() == MeditationSoundsItem.HEADER_TYPE;
    }

}
