/*
 * Shows the About screen, with the app version and an underlined agreement link that opens in a
 * browser, and adjusts the host's toolbar on tablets. The hosting context is kept as a ToolbarHost
 * from onAttach until onDetach. onPrepareOptionsMenu uses it to set the title and, in narrow
 * portrait layouts, a back arrow. onOptionsItemSelected handles the home item and, on phones,
 * dismisses the fragment.
 */
package io.dordabex.android.ui.settings.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.common.fragment.BaseFragment;
import io.dordabex.android.common.fragment.ToolbarHost;
import io.dordabex.android.common.fragment.ToolbarOptions;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity;
import io.dordabex.android.utils.preferences.SharedSystem;

public class SettingsFragmentAbout extends BaseFragment implements ToolbarOptions {

    public static final String TAG = SettingsFragmentAbout.class.getSimpleName();
    @BindView(R.id.header_description_version)
    TextView description_version;
    @BindView(R.id.body_about_agreement)
    TextView agreements;
    @Inject
    public SharedSystem settings;

    private Unbinder unbinder;
    /**
     * Stays null when the context is not a ToolbarHost. The tablet branches below call it without
     * a check.
     */
    protected ToolbarHost host;

    @Override
    public final String getLogTag() {
        return TAG;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ToolbarHost) {
            host = (ToolbarHost) context;
        }
    }

    @Override
    public void onDetach() {
        host = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getActivity().getApplication()).getAppComponent().inject(this);
        // Needed so the framework calls onPrepareOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
    }

    /**
     * Opens a fixed web page in whatever app handles ACTION_VIEW for it.
     */
    @OnClick(R.id.body_about_agreement)
    public void onAgreementClick() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/info/agreement")));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsUtils.Companion.setFragmentScreen(this, "about_screen");

        View view = inflater.inflate(R.layout.fragment_settings_about, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Fills the version template with the current app version string.
        description_version.setText(getString(R.string.about_version, getString(R.string.current_app_version)));
        // The OR keeps the existing paint flags and only adds underlining.
        agreements.setPaintFlags(agreements.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        return view;
    }

    private void onNavigateBackClick(View v) {
        ((MainTabletActivity) getActivity()).applyNavigationFont();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Width in dp is pixels divided by density; for example, 1200 px at density 2.0 is 600 dp,
        // which is below 750. Returning true marks every item as handled, not only home.
        if (item.getItemId() == android.R.id.home) {
            if (settings.isTablet()) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                float dpWidth = metrics.widthPixels / metrics.density;
                if (getResources().getConfiguration()
                        .orientation == Configuration.ORIENTATION_PORTRAIT && dpWidth < 750) {
                    host.getToolbar().setNavigationOnClickListener((v) -> navigateBackToMain(v));
                }
            } else {
                AppUtils.Companion.dismissSafely(getFragmentManager());
            }
        }
        return true;
    }

    private void navigateBackToMain(View v) {
        ((MainTabletActivity) getActivity()).applyNavigationFont();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // On tablets the shared toolbar is emptied of menu items, shown and titled. It gets a back
        // arrow only in portrait below 750 dp; otherwise the navigation icon is removed.
        if (settings.isTablet()) {
            Toolbar toolbar = host.getToolbar();
            Menu tmp = toolbar.getMenu();
            tmp.clear();
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle(getString(R.string.settings_about));
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            float dpWidth = metrics.widthPixels / metrics.density;
            if (getResources().getConfiguration()
                    .orientation == Configuration.ORIENTATION_PORTRAIT && dpWidth < 750) {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_left_black);
                toolbar.setNavigationOnClickListener((v) -> onNavigateBackClick(v));
            } else {
                toolbar.setNavigationIcon(null);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public final boolean isBackVisible() {
        return true;
    }

    @Override
    public final boolean isTitleVisible() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.settings_about);
    }

    @Override
    public final boolean isToolbarMenuVisible() {
        return false;
    }

    @Override
    public final boolean isSearchVisible() {
        return false;
    }
}
