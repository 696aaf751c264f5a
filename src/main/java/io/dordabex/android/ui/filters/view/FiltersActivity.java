/*
 * Shows a filter picker either as a panel that slides up over a dimmed background or as an
 * end-side drawer, chosen by the tablet preference and the screen size, and saves the picked
 * filter to preferences when the screen finishes. start() puts the root-fragment choice and a
 * first-start flag into the intent. onCreate adds the fragment and opens the panel or drawer,
 * close() plays the exit, and finish() writes the key that close() stored. The intent's
 * filter_started flag is shared by start(), onStart and onConfigurationChanged, and it tells a
 * first start or a recreate apart from a later return to the screen.
 */
package io.dordabex.android.ui.filters.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.common.fragment.BaseFragment;
import io.dordabex.android.ui.BaseActivity;
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity;
import io.dordabex.android.ui.main.views.MainActivity;
import io.dordabex.android.utils.DeviceUtils;

public class FiltersActivity extends BaseActivity {
    @BindView(R.id.background_layout) FrameLayout backgroundLayout;

    @BindView(R.id.container) FrameLayout container;

    @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;

    /**
     * Returned by ButterKnife.bind and released once in onDestroy.
     */
    Unbinder unbinder;

    /**
     * Stays empty until close() sets it, and finish() saves nothing while it is empty, which is
     * what back presses and background taps leave.
     */
    private String filterKey = "";

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        ((App) getApplication()).appComponent.inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filters);
        unbinder = ButterKnife.bind(this);
        BaseFragment filtersFragment;

        // Value 2 picks the showcase fragment; 0 and any other value pick the products fragment.
        switch (getIntent().getIntExtra("filter_root_fragment", 0)) {
            case 2:
                filtersFragment = FilterShowcaseFragment.newInstance();
                break;
            default:
                filtersFragment = FilterProductsFragment.newInstance();
                break;
        }
        // On recreation the fragment manager restores the earlier fragment, so adding another
        // would stack a second copy; the one just built is then left unused.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.filters_fragment, filtersFragment, null).commit();
        }

        // On tablets the filters appear as a sliding panel, otherwise as an end drawer
        if (preferences.isTablet()
                && (DeviceUtils.Companion.isLargeScreen(this) || DeviceUtils.Companion.isTablet(this))) {
            // Posting defers the animations until the views are laid out, so
            // getRootView().getBottom() returns a measured value.
            backgroundLayout.post(this::fadeInBackground);
            if (container != null) {
                container.post(this::slideInContainer);
            }
        } else if (drawerLayout != null) {
            drawerLayout.post(this::openDrawer);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the first start comes from start(); later ones bring the main screen up
        if (getIntent().getBooleanExtra("filter_started", false)) {
            getIntent().putExtra("filter_started", false);
        } else {
            if (preferences.isTablet()) {
                Intent intent = new Intent(this, MainTabletActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                startActivity(intent);
            }
        }
    }

    private void openDrawer() {
        if (drawerLayout == null) {
            return;
        }

        drawerLayout.openDrawer(Gravity.END);
        // Removing before adding keeps the listener registered at most once on this drawer.
        drawerLayout.removeDrawerListener(drawerListener);
        drawerLayout.addDrawerListener(drawerListener);
    }

    private void fadeInBackground() {
        if (backgroundLayout == null) {
            return;
        }

        // Fades the backdrop from transparent to half opacity over 300 ms; fillAfter holds it at
        // 0.5 instead of letting it snap back to the view's own alpha.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 0.5f);
        fadeIn.setDuration(300);
        fadeIn.setFillAfter(true);
        backgroundLayout.startAnimation(fadeIn);
    }

    private void slideInContainer() {
        if (container == null) {
            return;
        }

        // Starts the container one root-view height lower and slides it into place, e.g. a root
        // bottom of 1920 px moves it from 1920 px down to 0 over 300 ms; no fillAfter is needed
        // because the end is its real position.
        TranslateAnimation slideUp = new TranslateAnimation(0, 0, container.getRootView().getBottom(), 0);
        slideUp.setDuration(300);
        container.startAnimation(slideUp);
    }

    /**
     * The slide offset runs from 0 (closed) to 1 (open) and doubles as the backdrop alpha, so the
     * backdrop dims as the drawer closes, whether by swipe or by close().
     */
    private DrawerLayout.SimpleDrawerListener drawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public final void onDrawerSlide(View drawerView, float v) {
            backgroundLayout.setAlpha(v);
            // The drawer has been slid fully out
            if (v == 0) {
                finish();
            }
        }
    };

    /**
     * Stores the key for finish() and starts the exit: on the panel path finish comes when the
     * slide-out ends, on the drawer path when the listener sees offset 0, or at once if the drawer
     * is not open.
     */
    public final void close(String filterValue) {
        filterKey = filterValue;

        if (preferences.isTablet()
                && (DeviceUtils.Companion.isLargeScreen(this) || DeviceUtils.Companion.isTablet(this))) {
            backgroundLayout.post(this::fadeOutBackground);
            if (container != null) {
                container.post(this::slideOutContainer);
            }
        } else {
            if (drawerLayout != null) {
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                } else {
                    this.finish();
                }
            }
        }
    }

    private void fadeOutBackground() {
        if (backgroundLayout == null) {
            return;
        }

        AlphaAnimation fadeOut = new AlphaAnimation(0.5f, 0f);
        fadeOut.setDuration(300);
        fadeOut.setFillAfter(true);
        backgroundLayout.startAnimation(fadeOut);
    }

    private void slideOutContainer() {
        if (container == null) {
            return;
        }

        // Mirrors slideInContainer down to the root view's bottom; fillAfter keeps the panel
        // off-screen until finish takes effect so it does not flash back into place.
        TranslateAnimation slideDown = new TranslateAnimation(0, 0, 0, container.getRootView().getBottom());
        slideDown.setFillAfter(true);
        slideDown.setDuration(300);
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FiltersActivity.this.finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        container.startAnimation(slideDown);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only a device with the tablet preference but no large screen is recreated; setting
        // filter_started first makes the recreated activity's onStart skip launching the main
        // screen, since recreate reuses this intent.
        if (preferences.isTablet() && !DeviceUtils.Companion.isLargeScreen(this)) {
            getIntent().putExtra("filter_started", true);
            recreate();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // An empty key leaves the saved selection as it was; only root fragment 2 or 0 stores a
        // value, and any other value stores nothing.
        if (filterKey != null && filterKey.length() == 0) {
            return;
        }
        // Hand the chosen filter over to the screen the filters were opened for
        switch (getIntent().getIntExtra("filter_root_fragment", 0)) {
            case 2:
                preferences.setSelectedShowcaseFilters(filterKey);
                break;
            case 0:
                preferences.setSelectedFilters(filterKey);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the window transition on leaving, since the panel and drawer play their own exit
        // animations.
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.background_layout)
    public void onBackgroundClick() {
        close("");
    }

    @Override
    public void onBackPressed() {
        close("");
    }

    @Override
    public void onDestroy() {
        // Clears the bound view fields and the background click listener before the base teardown.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Launches the filters screen for the given root fragment (2 for showcase, otherwise products)
     * with filter_started set so its first onStart does not bring up the main screen;
     * FLAG_ACTIVITY_NO_ANIMATION skips the system entry animation so only this activity's own
     * animation plays.
     */
    public static void start(Activity activity, int rootFragment) {
        Intent filtersActivity = new Intent(activity, FiltersActivity.class);
        filtersActivity.putExtra("filter_started", true);
        filtersActivity.putExtra("filter_root_fragment", rootFragment);
        filtersActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(filtersActivity);
    }
}
