/*
 * Holds the playlist being played and its current track, and steps through it on next and previous
 * requests. setTrackList loads a list and its type, setCurrentTrack or next picks a track, and
 * each change goes to the registered PlaylistChangesListener objects; in-place track edits go to
 * the single CurrentTrackInfoChangedListener instead. The position is never stored but recomputed
 * with indexOf on the current track, so it depends on TrackModel equality. At the end of the list,
 * next wraps to the first track only when the stored repeat preference is REPEAT_ON.
 */
package com.jaltavan.audiojoy.track_playing

import com.jaltavan.audiojoy.config.AppPreferences
import com.jaltavan.audiojoy.model.TrackModel

class PlaylistManager(private val prefs: AppPreferences) {
    var trackType: TrackType = TrackType.FAVORITE
    /**
     * Notified in registration order; ArrayList accepts the same listener twice, and it is then
     * called twice.
     */
    private val listeners: ArrayList<PlaylistChangesListener> = ArrayList()
    var trackList: ArrayList<TrackModel> = ArrayList()
        private set
    private var currentTrack: TrackModel? = null
    /**
     * Single slot: a new listener replaces the old one, and passing null clears it.
     */
    private var currentTrackInfoChangedListener: CurrentTrackInfoChangedListener? = null

    fun setCurrentTrackInfoChangedListener(currentTrackInfoChangedListener: CurrentTrackInfoChangedListener?) {
        this.currentTrackInfoChangedListener = currentTrackInfoChangedListener
    }


    /**
     * A null listener is ignored and the call returns null; otherwise it returns the result of
     * add.
     */
    fun addPlaylistChangesListener(listener: PlaylistChangesListener?) = listener?.let { listeners.add(it) }

    fun removePlaylistChangesListener(listener: PlaylistChangesListener?) = listener?.let { listeners.remove(it) }

    fun setTrackList(newTrackList: List<TrackModel>, type: TrackType) {
        // Callers must pass an ArrayList, because the cast fails otherwise; the same instance is
        // kept, not copied. The current track is left unchanged and no listener is notified.
        this.trackList = newTrackList as ArrayList<TrackModel>
        this.trackType = type
    }

    fun getCurrentTrack(): TrackModel? {
        return currentTrack
    }

    fun setCurrentTrack(currentTrack: TrackModel) {
        this.currentTrack = currentTrack
        notifyListenersCurrentTrackChanged()
    }

    fun updateTrack(trackToUpdate: TrackModel) {
        // Matching uses TrackModel equality, so an updated instance replaces the first stored
        // entry equal to it.
        if (trackList.contains(trackToUpdate)) {
            trackList[trackList.indexOf(trackToUpdate)] = trackToUpdate
            // The current track is swapped for the new instance and only the info listener hears
            // of it; PlaylistChangesListener objects are not called.
            if (currentTrack == trackToUpdate) {
                currentTrack = trackToUpdate
                currentTrackInfoChangedListener?.onCurrentTrackInfoChanged(trackToUpdate)
            }
        }
    }

    fun addTrack(newTrack: TrackModel): Boolean {
        // Appends without a duplicate check or any notification; ArrayList.add always returns
        // true.
        return trackList.add(newTrack)
    }

    fun clear() {
        trackList.clear()
        // With currentTrack now null, the notify loop below calls no listener.
        currentTrack = null
        notifyListenersCurrentTrackChanged()
    }

    fun next() {
        // Example: with a non-empty list and no current track, indexOf gives -1, which is not size
        // - 1, so the else branch picks the first track.
        if (trackList.isEmpty() || isLastTrack() ) {
            // At the end of the list: start over only when repeat is on
            if (!trackList.isEmpty() && isLastTrack()) {
                // Needs a non-null repeatState that names a RepeatState constant, or the !! or
                // valueOf throws. REPEAT_OFF and REPEAT_ONE both fall through to the no-next
                // event.
                when (RepeatState.valueOf(prefs.repeatState!!)) {
                    RepeatState.REPEAT_ON -> {
                        currentTrack = getFirstTrack()
                        notifyListenersCurrentTrackChanged()
                        // Listeners get the first track before the info listener hears that
                        // playback starts over.
                        currentTrackInfoChangedListener?.onStartPlayingFromBeginning();
                        return
                    }
                    else -> {
                    }
                }
            }
            notifyListenersNoNextTrackAvailable()
        } else {
            if (currentTrack == null) {
                currentTrack = getFirstTrack()
            } else {
                // Example: with three tracks and the current one at index 1, the next position is
                // 2. A current track missing from the list gives -1 + 1, so it moves to index 0.
                currentTrack = trackList[getNextTrackPosition()]
            }
            notifyListenersCurrentTrackChanged()
        }
    }

    fun previous() {
        // A current track missing from the list (indexOf -1) counts as first, so there is no
        // previous track.
        if (currentTrack == null || trackList.isEmpty() || isFirstTrack()) {
            notifyListenersNoPreviousTrackAvailable()
        } else {
            // Example: a current track at index 2 moves to index 1. At index 0 the branch above
            // fires the no-previous event instead.
            currentTrack = trackList[getPreviousTrackPosition()]
            notifyListenersCurrentTrackChanged()
        }
    }

    private fun getNextTrackPosition(): Int {
        return trackList.indexOf(currentTrack) + 1
    }

    private fun getPreviousTrackPosition(): Int {
        return trackList.indexOf(currentTrack) - 1
    }

    private fun isFirstTrack(): Boolean {
        return trackList.indexOf(currentTrack) <= 0
    }

    private fun isLastTrack(): Boolean {
        // A current track missing from a non-empty list gives -1, which never equals size - 1, so
        // it is not treated as last.
        return trackList.indexOf(currentTrack) == trackList.size - 1
    }

    private fun getFirstTrack(): TrackModel? {
        // Returns null only for an empty list; next calls this only when the list is non-empty.
        return trackList.firstOrNull()
    }

    private fun notifyListenersCurrentTrackChanged() {
        for (listener in listeners) {
            // With no current track, no listener is called.
            currentTrack?.let { listener.onCurrentTrackChanged(it) }
        }
    }

    private fun notifyListenersNoNextTrackAvailable() {
        for (listener in listeners) {
            // Reports the trackType last set by setTrackList or by direct assignment.
            listener.onNoNextTrackAvailable(trackType)
        }
    }

    private fun notifyListenersNoPreviousTrackAvailable() {
        for (listener in listeners) {
            listener.onNoPreviousTrackAvailable(trackType)
        }
    }

    /**
     * Receives in-place edits of the current track from updateTrack, and the wrap-around signal
     * from next.
     */
    interface CurrentTrackInfoChangedListener {
        fun onCurrentTrackInfoChanged(changedTrack: TrackModel)
        fun onStartPlayingFromBeginning();
    }

    /**
     * Receives navigation results: a new current track, or the end of the list in either
     * direction.
     */
    interface PlaylistChangesListener {
        fun onCurrentTrackChanged(currentTrack: TrackModel)
        fun onNoNextTrackAvailable(trackType: TrackType)
        fun onNoPreviousTrackAvailable(trackType: TrackType)
    }
}

/**
 * Property form of getCurrentTrack/setCurrentTrack for callers outside the class.
 */
var PlaylistManager.currentTrack: TrackModel?
    get() = getCurrentTrack()
    set(value) = setCurrentTrack(value!!)
