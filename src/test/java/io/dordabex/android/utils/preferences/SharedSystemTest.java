package io.dordabex.android.utils.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import io.dordabex.android.network.models.request.UserData;
import io.dordabex.android.network.models.response.CredentialsType;
import io.dordabex.android.network.models.response.RegionModel;
import io.dordabex.android.network.models.response.UserCredentialsResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedSystemTest {
    private Context context;
    private SharedSystem prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = new SharedSystem(context);
    }

    private UserData session(String token, String expires) {
        UserData data = new UserData();
        data.setToken(token);
        data.setTimeExpired(expires);
        data.setEmail("ann@mail.example");
        data.setName("Ann");
        return data;
    }

    @Test
    public void valuesSurviveANewInstance() {
        assertEquals("USD", prefs.getCurrency());
        prefs.saveUserData(session("t0k3n", "2030-01-01 00:00:00"));
        prefs.setCurrency(context, "EUR");
        RegionModel region = new RegionModel();
        region.setCode("DE");
        region.setName("Germany");
        prefs.setRegion(context, region);
        prefs.markFirstConversion("first_open_item_on_ali");
        prefs.setCredentialsList(java.util.Collections.singletonList(
                new UserCredentialsResponse(CredentialsType.VK, null, "42", null, "Ann")));
        prefs.updateCredentials(new UserCredentialsResponse(CredentialsType.EMAIL, "ann@mail.example", null, null, null));
        prefs.removeCredentials(CredentialsType.VK);

        SharedSystem again = new SharedSystem(context);
        assertEquals("t0k3n", again.getBearerToken());
        assertEquals("2030-01-01 00:00:00", again.getUserData().getTimeExpired());
        assertEquals("Ann", again.getUserData().getName());
        assertEquals("EUR", again.getCurrency());
        assertEquals("Germany", again.getRegion().getName());
        assertTrue(again.isFirstConversionDone("first_open_item_on_ali"));
        assertFalse(again.isFirstConversionDone("first_add_to_favorites_ali"));
        assertEquals(1, again.getCredentialsList().size());
        assertEquals("ann@mail.example", again.getCredentialsList().get(0).getEmail());
    }

    @Test
    public void resettingAnExpiredSessionSignsOutButKeepsTheSettings() {
        prefs.saveUserData(session("t0k3n", "2020-01-01 00:00:00"));
        prefs.setGuestState(context, 2);
        prefs.setCurrency(context, "GBP");
        prefs.setTutorialShown();

        prefs.clearPreferences(context);

        assertEquals(0, prefs.getGuestState());
        assertNull(prefs.getBearerToken());
        assertNull(prefs.getUserData().getTimeExpired());
        assertEquals("GBP", prefs.getCurrency());
        assertTrue(prefs.isTutorialShown());
    }

    @Test
    public void oldGuestFlagStillGivesTheUserState() {
        prefs.getPrefs().edit().putBoolean("guest", false).commit();
        assertEquals(2, prefs.getGuestState());
        prefs.setGuestState(context, 1);
        assertEquals(1, new SharedSystem(context).getGuestState());
    }
}
