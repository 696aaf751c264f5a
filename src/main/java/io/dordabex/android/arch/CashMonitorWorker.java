/*
 * A background worker whose doWork lowers its thread to background priority, fills its injected
 * disposables and repository fields through the application's component, and then reports SUCCESS.
 * The injected fields are set only once doWork has run the injection.
 */
package io.dordabex.android.arch;

import android.os.Process;

import androidx.work.Worker;

import io.dordabex.android.App;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.network.ProductRepository;
import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.inject.Inject;

public class CashMonitorWorker extends Worker {

    private Logger logger = Logger.create(CashMonitorWorker.class.getSimpleName());
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    @Inject public CompositeDisposable disposables;

    @Inject
    public ProductRepository api;

    @Override
    public final WorkerResult doWork() {
        // Process.myTid() targets the thread that is running doWork.
        Process.setThreadPriority(Process.myTid(), Process.THREAD_PRIORITY_BACKGROUND);

        ((App) getApplicationContext()).appComponent.inject(this);

        return WorkerResult.SUCCESS;
    }

}
