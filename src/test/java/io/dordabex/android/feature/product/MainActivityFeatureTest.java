/*
 * Drives the instant-app entry point end to end. A browsable link is resolved through the
 * manifest, the activity is built and set up, and the test waits until the product fragment in the
 * container has its seller. It then reads the product name, price line and tab titles from the
 * page and checks that the progress view is hidden. The backend rule supplies what the product
 * page loads.
 */
package io.dordabex.android.feature.product;

import static io.dordabex.android.ui.view.views.ProductScreen.tabs;
import static io.dordabex.android.ui.view.views.ProductScreen.text;
import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The instant-app screen, reached only by its link, whose url parameter names the product page of a shop. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityFeatureTest {
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** Opens the link as a browser would: the manifest picks the activity, which then runs. */
    private static MainActivityFeature open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // If no manifest filter matches, resolveActivity gives null and the next line throws, so
        // this also covers the intent filter.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        return Robolectric.buildActivity(MainActivityFeature.class, intent).setup().get();
    }

    @Test
    public void aLinkWithAShopsProductUrlOpensTheProduct() {
        // The shop URL is encoded so its own slashes and colon stay inside the url query
        // parameter.
        MainActivityFeature screen = open("https://shop-helper.example/feature/product?url="
                + Uri.encode("https://ali-bazaar.example/item/1005003.html"));
        // Waits on the seller field too, since the fragment can be attached before its data
        // arrives.
        TestSupport.await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProductFragment
                && ((ProductFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container)).seller != null);
        ProductFragment product = (ProductFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        View page = product.getView();
        assertEquals("LED desk lamp, dimmable", text(page, R.id.favorite_name));
        assertEquals("  15.75 $ dropped by 0.75 $", text(page, R.id.favorite_price));
        assertEquals(List.of("$ Price", "97.8% Seller", "1 Reviews", " Notifications"), tabs(product));
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
    }
}
