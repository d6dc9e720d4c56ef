package app.notify;

import java.util.List;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import life.roehl.home.api.data.notify.Notification;

import api.ScheduleApi;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class NotificationViewModel extends ViewModel {

    public final ScheduleApi repository;
    public final CoroutineDispatcher dispatcher;
    public final MutableLiveData<List<Notification>> notifications;
    public final MutableLiveData<Boolean> loading;

    /**
     * Bit 2 of i stands for a missing dispatcher: i = 2 or 3 gives the IO dispatcher, and i = 0 or
     * 1 keeps the one passed in.
     */
    public NotificationViewModel(  ScheduleApi repository, CoroutineDispatcher dispatcher,
                                    int i) {
        super();
        // Bit 2 of i selects the IO dispatcher; otherwise the caller's dispatcher is kept.
        if ((i & 2) != 0) {
            dispatcher = Dispatchers.getIO();
        }
        this.repository = repository;
        this.dispatcher = dispatcher;
        this.notifications = new MutableLiveData<>();
        this.loading = new MutableLiveData<>();
    }
}
