/*
 * Checks that one API client built by createApi reads the stored preferences on each request. A
 * guest call is refused with 401, and region and currency saved after the build show up in
 * responses. Once an e-mail session's token is saved to preferences, the same client's account
 * call succeeds and returns that user.
 */
package io.dordabex.android.network.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import io.dordabex.android.TestSupport;
import io.dordabex.android.network.models.request.LoginWithEmail;
import io.dordabex.android.network.models.request.UserData;
import io.dordabex.android.network.models.response.ItemProduct;
import io.dordabex.android.network.models.response.RegionModel;
import io.dordabex.android.network.models.response.UserInfo;
import io.dordabex.android.network.models.response.UserSessions;
import io.dordabex.android.utils.preferences.SharedSystem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientFactoryTest {
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private Context context;
    private SharedSystem prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = new SharedSystem(context);
    }

    @Test
    public void requestsCarryRegionCurrencyAndTheStoredBearerToken() {
        // Built once, before any preference changes; every later assertion reuses this instance.
        ApiService api = ApiClientFactory.createApi(context, prefs);

        // A guest sends no Authorization header, so account calls are refused.
        assertEquals(401, api.getUser().blockingFirst().code());
        // Stored region and currency are read per request, without rebuilding the client.
        RegionModel region = new RegionModel();
        region.setCode("DE");
        prefs.setRegion(context, region);
        assertEquals("DE", api.detectCountry().blockingFirst().body().getCode());
        prefs.setCurrency(context, "EUR");
        ItemProduct product = api.getProduct("1005001", "aliexpress", null, null).blockingFirst().body();
        assertEquals("EUR", product.getCurrency());

        // The session value serves as the token; saving it through saveUserData is what authorises
        // the next getUser call, with no new client.
        UserSessions session = api.createSessionWithEmail(new LoginWithEmail("email", "ann@mail.example", "secret1"))
                .blockingFirst().body();
        assertNotNull(session.getValue());
        UserData user = new UserData();
        user.setToken(session.getValue());
        prefs.saveUserData(user);

        // This is the same client that got 401 above, so the 200 shows the token is read per
        // request.
        Response<UserInfo> me = api.getUser().blockingFirst();
        assertEquals(200, me.code());
        assertEquals("ann@mail.example", me.body().getEmail());
    }
}
