/*
 * Tests the product repository against the backend rule, with its preferences and API service
 * fields assigned directly. Region results are checked for order: the requested code first, then
 * priorities that never increase. A seller lookup without an id is checked to return an empty
 * seller.
 */
package io.dordabex.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import io.dordabex.android.TestSupport;
import io.dordabex.android.network.account.ApiClientFactory;
import io.dordabex.android.network.models.response.RegionModel;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductRepositoryTest {
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private Context context;
    private ProductRepository repository;

    @Before
    public void setUp() {
        // Results are delivered on the calling thread instead of the Android main looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        context = RuntimeEnvironment.getApplication();
        // The fields are assigned after construction; prefs must be set before createApi, which
        // takes it.
        repository = new ProductRepository();
        repository.prefs = new SharedSystem(context);
        repository.apiService = ApiClientFactory.createApi(context, repository.prefs);
    }

    @After
    public void tearDown() {
        // Reset so the trampoline scheduler does not carry over into other tests run in the same
        // process.
        RxAndroidPlugins.reset();
    }

    @Test
    public void regionsComeHighestPriorityFirst() {
        List<RegionModel> regions = repository.getRegions("DE").blockingFirst().body();
        assertEquals("DE", regions.get(0).getCode());
        // Each neighbouring pair must be in non-increasing priority order, so equal priorities
        // pass; with a single region the loop does nothing.
        for (int i = 1; i < regions.size(); i++) {
            assertTrue(regions.get(i - 1).getPriority() >= regions.get(i).getPriority());
        }
        // No seller id: no request, one empty seller.
        assertNull(repository.getSellerInfo(null, "aliexpress").blockingFirst().body().getId());
    }
}
