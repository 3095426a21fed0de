/*
 * Shows the meditation sounds list and links it to MeditationPlayerService, which does the
 * playing. The list is filled from saved content when the view is created, and once the service is
 * bound its playing ids are loaded into the adapter's Active Sounds group. Switch flips reach
 * onSoundPlayingChanged, which saves the sound locally and asks the service to play or stop it,
 * while the service callbacks onSoundPlayed, onSoundStopped and onAllSoundsStopped move rows in
 * the adapter. Menu items stop everything or play a random set, and pull to refresh reloads the
 * sounds and rebuilds the adapter.
 */
package com.jaltavan.audiojoy.meditations;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.model.MeditationSoundModel;
import com.jaltavan.audiojoy.ui.LockedItemClickedListener;
import com.jaltavan.audiojoy.ui.media_player.BaseFragmentWithSmallPlayer;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MeditationSoundsFragment extends BaseFragmentWithSmallPlayer implements
        MeditationSoundsAdapter.SoundClickedListener,
        MeditationPlayerService.MeditationPlayerServiceListener {

    /**
     * Bounds passed to getRandomSounds for the surprise action.
     */
    private static final int MIN_NUMBER_OF_RANDOM_SOUNDS = 2;
    private static final int MAX_NUMBER_OF_RANDOM_SOUNDS = 5;

    @BindView(R.id.meditation_sounds_list)
    protected RecyclerView soundsList;

    @BindView(R.id.sounds_swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set only when the hosting activity implements the interface, and cleared in onDestroy.
     */
    private @Nullable LockedItemClickedListener lockedSoundClickedListener;

    private MeditationSoundsAdapter adapter;
    /**
     * Null until the connection callback arrives and again after disconnection, so every use
     * checks for null.
     */
    private MeditationPlayerService.MeditationPlayerBinder soundsService;

    protected ServiceConnection meditationPlayerServiceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder binder) {
            // The listener is registered before the active sounds are read, so service callbacks
            // reach this fragment from then on.
            soundsService = (MeditationPlayerService.MeditationPlayerBinder) binder;
            soundsService.setMeditationPlayerServiceListener(MeditationSoundsFragment.this);
            initOnServiceConnected();
        }

        public void onServiceDisconnected(ComponentName className) {
            soundsService = null;
            initOnServiceDisconnected();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.fragment_meditation_sounds;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        if (getActivity() instanceof LockedItemClickedListener) {
            lockedSoundClickedListener = (LockedItemClickedListener)getActivity();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The adapter is filled before binding below, because initOnServiceConnected calls
        // setActiveSounds on it.
        super.onViewCreated(view, savedInstanceState);


        //add all the sounds to adapter
        setSoundsAdapter(savedContentManager.getSoundsByCategory ());

        //if the sounds service is not already running = start it
        if (!MeditationPlayerService.isServiceRunning) {
            // Starting the service as well as binding keeps it running after onDestroyView
            // unbinds.
            Intent meditationIntent = new Intent(getActivity(), MeditationPlayerService.class);
            getActivity().startService(meditationIntent);
        }

        //binds the service to the activity
        getActivity().bindService(new Intent(getActivity(), MeditationPlayerService.class),
                meditationPlayerServiceConnection, Context.BIND_IMPORTANT);

        //start the refresh of sounds
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The sync runs on the io scheduler and results come back on the main thread, where
            // the adapter can be replaced.
            savedContentManager.syncSounds()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> {
                        // Runs after success or error and hides the spinner only if the layout is
                        // still shown.
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isShown()) {
                            setRefreshing(false);
                        }
                    })
                    .subscribe( sounds -> {
                                // A rebuilt adapter starts with no active rows, and the
                                // stopAllSounds call below keeps the service in step with that.
                                if(isVisible()) {
                                    // if the view is still visible set the new sounds to the adapter
                                    setSoundsAdapter(sounds);
                                }

                                //stop sounds when the user forces the update
                                stopAllSounds();
                            },
                            error -> Log.e(TAG, "", error));
        });
    }

    @Override
    public void onDestroyView() {
        // Undoes the bind made in onViewCreated, so each view creation binds once and unbinds
        // once. The started service outlives the view, so it lets go of this fragment first.
        if (soundsService != null) {
            soundsService.setMeditationPlayerServiceListener(null);
        }
        getActivity().unbindService(meditationPlayerServiceConnection);

        super.onDestroyView();
    }

    @Override
    public void setSmallPlayerVisibility(boolean isVisible) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the activity taken in onCreate.
        lockedSoundClickedListener = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_sounds, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_all_off:
                stopAllSounds();
                break;
            case R.id.action_surprise_me:
                surprise();
                break;
            default:
                break;
        }

        // Every item, handled or not, is reported as consumed.
        return true;
    }

    private void stopAllSounds() {
        if (this.soundsService != null) {
            soundsService.stopAllSounds();
        }
    }

    private void surprise() {
        // A dialog the user cannot cancel covers the screen until the random sounds arrive or the
        // request fails.
        ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setMessage(getString(R.string.please_wait));
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();

        // turn off all currently playing sounds
        stopAllSounds();

        // get a list with 2-5 randomly chosen sounds
        savedContentManager.getRandomSounds(isUnlocked(), MIN_NUMBER_OF_RANDOM_SOUNDS, MAX_NUMBER_OF_RANDOM_SOUNDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    // Dismisses the dialog after success or error, but only while the fragment is
                    // visible.
                    if (isVisible() && progress != null) {
                        progress.dismiss();
                    }
                })
                .subscribe(sounds -> {
                            // The adapter is updated only while visible, but the service still
                            // plays the new set whenever it is bound.
                            if(isVisible()) {
                                // mark the sounds as active in sound adapter
                                adapter.setActiveSounds(sounds);
                            }

                            // Sounds are stopped again here, after the fetch, so only the new set
                            // plays.
                            if(soundsService != null) {
                                //turn off all sounds currently in sounds service
                                stopAllSounds();

                                // add all the new sounds to the service
                                soundsService.playSounds(sounds);
                            }
                        },
                        error -> Log.e(TAG, "", error));
    }

    private void setRefreshing(final boolean isRefreshing) {
        // Posted to the layout's message queue, so the field is checked again when the change
        // actually runs.
        swipeRefreshLayout.post(() -> {
            if(swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(isRefreshing);
            }
        });
    }

    /**
     * Each call builds a fresh adapter from the map, so any Active Sounds group on the previous
     * adapter is lost.
     */
    private void setSoundsAdapter(Map<String, List<MeditationSoundModel>> sounds) {
        //set all the sounds as initial adapter data
        adapter = new MeditationSoundsAdapter(getActivity(), sounds, isUnlocked());

        adapter.setSoundClickedListener(this);

        soundsList.setAdapter(adapter);
    }


    /**
     * Turns the service's playing ids into models and hands them to setActiveSounds, which empties
     * the group and then fills it in that order.
     */
    private void initOnServiceConnected() {
        if (soundsService != null) {
            // initialize sound list with currently active sounds
            List<Long> activeIds = soundsService.getPlayingSoundsIds();

            List<MeditationSoundModel> activeSounds = savedContentManager.getSounds(activeIds);

            adapter.setActiveSounds(activeSounds);
        }
    }

    private void initOnServiceDisconnected() {
        Log.d(TAG, "on disconnected ");
    }

    @Override
    public void onSoundPlayingChanged(MeditationSoundModel sound, boolean isPlaying) {
        // Only the on direction saves anything; the row moves to Active Sounds later, when
        // onSoundPlayed calls moveToActive.
        if (isPlaying) {
            //show loading indicator if the sound is not stored yet
            if (!savedContentManager.isSoundLoaded(sound.getId())) {
                // The spinner shows only for sounds not yet saved; moveToActive clears it again.
                adapter.markSoundAsLoading(sound.getId());
            }

            // subscribeOn and observeOn both name the main thread, so the callbacks below can
            // touch the adapter directly.
            savedContentManager
                    .saveSoundLocally(sound)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(newSoundModel -> {
                                if(soundsService != null) {
                                    //add the sound only if it is not already playing
                                    if (!soundsService.isSoundPlaying(newSoundModel)) {
                                        soundsService.playSound(newSoundModel);
                                    }

                                    //update model
                                    adapter.updateSound(newSoundModel);
                                }
                            },
                            error -> {
                                Log.e(TAG, "", error);

                                if(isVisible()) {
                                    Toast.makeText(getActivity(), R.string.could_not_play_sound, Toast.LENGTH_SHORT).show();
                                }
                            });
        } else {
            if(soundsService != null) {
                // stop the sound
                soundsService.stopSound(sound);
            }
        }
    }

    @Override
    public void onSoundClicked(MeditationSoundModel sound) {
        // Acts only on locked sounds while the app is not unlocked; taps on playable sounds do
        // nothing here.
        if(!isUnlocked() && !sound.isFree() && lockedSoundClickedListener != null) {
            // if the sound clicked is not part of free sounds notify the listener about a locked item
            lockedSoundClickedListener.onLockedItemClicked();
        }
    }

    @Override
    public void onSoundPlayed(long soundId) {
        // Service callbacks are ignored while not visible, and the model is fetched by id because
        // the adapter matches rows by id.
        if (isVisible()) {
            adapter.moveToActive(savedContentManager.getSound(soundId));
        }
    }

    @Override
    public void onSoundStopped(long soundId) {
        // Moves the row back to its category and drops the Active Sounds header once the group is
        // empty.
        if (isVisible()) {
            adapter.removeFromActive(savedContentManager.getSound(soundId));
        }
    }

    @Override
    public void onAllSoundsStopped() {
        // Returns every active row to its category and removes the group header.
        if (isVisible()) {
            adapter.clearActiveSounds();
        }
    }
}
