package io.dordabex.android.ui.view.views;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.common.utils.feed.product.tabs.Tab;
import io.dordabex.android.ui.authorization.auth.settings.PushSettingsSyncer;
import io.dordabex.android.ui.main.BaseMainActivity;
import io.dordabex.android.ui.share.views.ShareActivity;
import io.dordabex.android.utils.preferences.SharedSystem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The product screen tests' way in: a link shared to the app, the screen it opens, its tabs and pages. */
public final class ProductScreen {
    private ProductScreen() {
    }

    /**
     * Shares the text to the app as another app would; the product screen it opens, once shown. The user's settings
     * are kept first, as the app's sign-in keeps them, so that the main screen's start finds them unchanged and does
     * not reload the product under the test.
     */
    public static ProductFragment openByLink(String text) {
        // The sync must finish before the share, so that the main screen's start finds these
        // settings already in place.
        new PushSettingsSyncer(RuntimeEnvironment.getApplication()).syncPushSettings();
        // The sync turns the notification flag on when it is done, so the test waits for that
        // flag.
        TestSupport.await(() -> new SharedSystem(RuntimeEnvironment.getApplication()).isNotificationOn());
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, send).setup().get();
        // ShareActivity finishes once it has handed the link on, and the activity it started is
        // then the main one.
        TestSupport.await(share::isFinishing);
        BaseMainActivity main = (BaseMainActivity) TestSupport.next(share);
        // The fragment can be shown before its view exists, and every helper here reads that view.
        TestSupport.await(() -> TestSupport.shown(main) instanceof ProductFragment && TestSupport.shown(main).getView() != null);
        return (ProductFragment) TestSupport.shown(main);
    }

    /** The same, once the product, its seller and its reviews have come. */
    public static ProductFragment open(String text) {
        ProductFragment product = openByLink(text);
        TestSupport.await(() -> product.seller != null);
        return product;
    }

    /** Each tab's two labels, the top one (currency sign, seller score, review count) first. */
    public static List<String> tabs(Fragment product) {
        // The tab container's first child is the bar. Its children are the tabs in page order, so
        // a tab's index is also its page's adapter position.
        ViewGroup bar = (ViewGroup) ((ViewGroup) product.getView().findViewById(R.id.tab_container)).getChildAt(0);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            Tab tab = (Tab) bar.getChildAt(i);
            // Child 0 is the top label and child 1 the bottom one.
            labels.add(((TextView) tab.getChildAt(0)).getText() + " " + ((TextView) tab.getChildAt(1)).getText());
        }
        return labels;
    }

    /** Clicks the tab at this position and returns the page it scrolls to. */
    @SuppressWarnings("unchecked")
    public static <T extends RecyclerView.ViewHolder> T page(ProductFragment product, int position) {
        ViewGroup bar = (ViewGroup) ((ViewGroup) product.getView().findViewById(R.id.tab_container)).getChildAt(0);
        bar.getChildAt(position).performClick();
        RecyclerView list = product.dataLayout.recyclerView;
        // The holder exists only after the clicked scroll has laid the page out. settle() then
        // lets the scroll and animations end before the page is read.
        TestSupport.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        settle();
        return (T) list.findViewHolderForAdapterPosition(position);
    }

    /** The text shown, with the number formatter's hair spaces as plain ones. */
    public static String text(View screen, int id) {
        // U+200A is the hair space.
        return ((TextView) screen.findViewById(id)).getText().toString().replace('\u200A', ' ');
    }

    /** Runs the main looper's clock on, so that scrolling and the panels' animations end. */
    public static void settle() {
        // One second of looper time is enough for the scroll and the panel animations to end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
