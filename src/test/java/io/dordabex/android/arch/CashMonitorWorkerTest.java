package io.dordabex.android.arch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.State;
import androidx.work.WorkManager;
import androidx.work.WorkStatus;

import io.dordabex.android.TestSupport;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The monitor job, queued as the main screen queues it when the config asks for it. */
@RunWith(RobolectricTestRunner.class)
public class CashMonitorWorkerTest {

    @Test
    public void theMonitorJobRunsOnceOnlineAndSucceeds() {
        // Robolectric's network is connected but not validated, which WorkManager does not count as online.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);

        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CashMonitorWorker.class).setConstraints(constraints)
                .setInputData(new Data.Builder().build()).build();
        WorkManager.getInstance().enqueue(Arrays.asList(request));

        AtomicReference<WorkStatus> status = new AtomicReference<>();
        WorkManager.getInstance().getStatusById(request.getId()).observeForever(status::set);
        TestSupport.await(() -> status.get() != null && status.get().getState().isFinished());
        assertEquals(State.SUCCEEDED, status.get().getState());
    }
}
