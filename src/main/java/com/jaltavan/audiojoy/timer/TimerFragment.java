/*
 * Shows the saved countdown timers in a list and lets the user add, edit, delete and switch them
 * on and off. The fragment binds to TimerService when its view is created and unbinds when the
 * view is destroyed. Once connected, it registers itself as the service listener so ticks and
 * stops update the adapter, and it marks any timer that is already running. Durations are stored
 * in savedContentManager as milliseconds. Each change is written to storage first and then to the
 * adapter, and editing or deleting the running timer cancels it in the service first.
 */
package com.jaltavan.audiojoy.timer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TimePicker;

import butterknife.BindView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.model.TimerModel;
import com.jaltavan.audiojoy.ui.media_player.BaseFragmentWithSmallPlayer;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimerFragment extends BaseFragmentWithSmallPlayer implements TimerService.TimerServiceListener, TimersAdapter.TimerClickedListener {

    /**
     * Text size passed to the picker's wheel items.
     */
    private static final int TIME_PICKER_TEXT_SIZE = 28;
    /**
     * A new timer's picker opens at 0 hours and 1 minute.
     */
    private static final int DEFAULT_HOURS = 0;
    private static final int DEFAULT_MINUTES = 1;

    @BindView(R.id.timer_list)
    protected RecyclerView timersList;

    private TimersAdapter adapter;

    /**
     * Null until the connection delivers a binder and again after a disconnect, so every use
     * checks it first.
     */
    private TimerService.TimerBinder timerService;
    private TimePicker timePicker;

    @Override
    protected int getContentView() {
        return R.layout.fragment_timer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The items for this menu are added in onCreateContextMenu from menu_timer_item.
        registerForContextMenu(timersList);

        // Binding uses the activity, so the matching unbind in onDestroyView goes through the
        // activity too. The adapter is built before the binder arrives, which is why
        // initOnServiceConnected marks the running timer later.
        getActivity().bindService(new Intent(getActivity(), TimerService.class), timerServiceConnection,
                Context.BIND_IMPORTANT);

        adapter = new TimersAdapter(getActivity(), savedContentManager.getTimers());
        adapter.setListener(this);
        timersList.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        getActivity().unbindService(timerServiceConnection);

        super.onDestroyView();
    }

    /**
     * The empty override keeps the small player hidden on this screen.
     */
    @Override
    public void setSmallPlayerVisibility(boolean isVisible) {
        /* Skip this, we don't need small player here */
    }

    /**
     * Marks the service's running timer in the adapter so the list shows it after the view is
     * recreated; nothing changes when no timer is running.
     */
    private void initOnServiceConnected() {
        if (timerService != null) {
            TimerModel activeTimer = timerService.getActiveTimer();
            if (activeTimer != null) {
                adapter.setActiveTimer(activeTimer);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_timer, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add_timer: {
                addTimer();
                break;
            }
            default: {
                break;
            }
        }

        // Returns true for every item, including ones not handled here.
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.menu_timer_item, menu);
    }

    @Override
    public void onTick(TimerModel timer, long timeLeftInMillis) {
        adapter.setActiveTimerTimeLeft(timeLeftInMillis);
    }

    @Override
    public void onTimerStopped(TimerModel timer) {
        adapter.resetActiveTimer();
    }

    /**
     * Called from the adapter's on/off switch. The service runs one timer at a time, so starting
     * this one cancels any other inside the service. The toggle does nothing while the service is
     * not bound.
     */
    @Override
    public void onTimerStateChanged(long timerId, boolean isOn) {
        TimerModel timer = savedContentManager.getTimer(timerId);
        if (timerService != null) {
            if (isOn) {
                timerService.startTimer(timer);
                adapter.setActiveTimer(timer);
            } else {
                timerService.cancelTimer();
                adapter.resetActiveTimer();
            }
        }
    }

    @Override
    public void onTimerEditSelected(long timerId) {
        TimerModel timerToEdit = savedContentManager.getTimer(timerId);
        if (timerToEdit != null) {
            updateTimer(timerToEdit);
        }
    }

    @Override
    public void onTimerDeleteSelected(long timerId) {
        TimerModel timerToDelete = savedContentManager.getTimer(timerId);
        if (timerToDelete != null) {
            deleteTimer(timerToDelete);
        }
    }

    /**
     * The cast holds because TimerService.onBind returns its TimerBinder.
     */
    protected ServiceConnection timerServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            timerService = (TimerService.TimerBinder) service;
            timerService.setTimerServiceListener(TimerFragment.this);
            initOnServiceConnected();
        }

        public void onServiceDisconnected(ComponentName arg0) {
            timerService = null;
        }
    };

    private void addTimer() {
        // The picker returns a point in time. Only its hour and minute fields, read in the default
        // time zone, become the duration; for example, 1:30 becomes 5,400,000 ms.
        showTimePickerDialog(DEFAULT_HOURS, DEFAULT_MINUTES, (timePickerView, millseconds) -> {
            Date d = new Date(millseconds);

            TimerModel newTimer = savedContentManager.addTimer(getTimeInMillis(d.getHours(), d.getMinutes()));
            adapter.addTimer(newTimer);
        });
    }

    private long getHours(long milliseconds) {
        return TimeUnit.MILLISECONDS.toHours(milliseconds);
    }

    /**
     * Subtracts the whole hours; for example, 5,400,000 ms gives 1 hour and 90 − 60 = 30 minutes.
     */
    private long getMinutes(long milliseconds) {
        return TimeUnit.MILLISECONDS.toMinutes(milliseconds) -
                TimeUnit.HOURS.toMinutes(getHours(milliseconds));
    }

    private void updateTimer(TimerModel timer) {
        // Cancels the timer first if it is the one counting down, so the service does not keep
        // running the old duration.
        cancelTimerIfNeeded(timer);
        showTimePickerDialog((int) getHours(timer.getTimeInMillis()), (int) getMinutes(timer.getTimeInMillis()),
                             (timePickerView, millseconds) -> {
                                 Date d = new Date(millseconds);

                                 timer.setTimeInMillis(getTimeInMillis(d.getHours(), d.getMinutes()));
                                 savedContentManager.updateTimer(timer);
                                 adapter.updateTimer(timer);
                             });
    }

    private void deleteTimer(TimerModel timer) {
        cancelTimerIfNeeded(timer);
        savedContentManager.deleteTimer(timer);
        adapter.deleteTimer(timer);
    }

    /**
     * Compares by id rather than by reference, so a TimerModel fetched again from storage still
     * matches the service's running one.
     */
    private boolean isActiveTimer(TimerModel timer) {
        return timerService != null && timerService.getActiveTimer() != null &&
                timer.getId() == timerService.getActiveTimer().getId();
    }

    private void cancelTimerIfNeeded(TimerModel timer) {
        if (isActiveTimer(timer) && timerService != null) {
            timerService.cancelTimer();
        }
    }

    private void showTimePickerDialog(int hours, int minutes, OnDateSetListener listener) {
        // Sets today's date to the given hour and minute so the wheels open on the duration, for
        // example 0 h 1 min for a new timer.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hours);
        c.set(Calendar.MINUTE, minutes);

        new TimePickerDialog.Builder()
                .setCallBack(listener)
                .setCancelStringId(getString(R.string.cancel))
                .setSureStringId(getString(R.string.done))
                .setTitleStringId("")
                .setHourText(getString(R.string.hours_time_picker_text, " "))
                .setMinuteText(getString(R.string.minutes_time_picker_text, " "))
                .setCyclic(true)
                .setType(Type.HOURS_MINS)
                .setCurrentMillseconds(c.getTimeInMillis())
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(TIME_PICKER_TEXT_SIZE)
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .build()
                .show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "");
    }

    /**
     * Builds a duration from hours and minutes; for example, 2 h 5 min gives 7,200,000 + 300,000 =
     * 7,500,000 ms.
     */
    private long getTimeInMillis(int hour, int minute) {
        return TimeUnit.HOURS.toMillis(hour) + TimeUnit.MINUTES.toMillis(minute);
    }
}
