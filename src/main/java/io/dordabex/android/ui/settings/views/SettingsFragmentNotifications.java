/*
 * Shows a notifications settings screen with an on/off switch and a reset action. It keeps the
 * switch in line with three sources: the stored preference, the system notification permission and
 * the repository's boolean preference stream. Tapping the switch either sends the new state with
 * the push token and device id through NotificationsPresenter, or, when the system blocks
 * notifications, offers the app's settings page. The presenter answers through the
 * NotificationsView callbacks, which store the preference, revert the switch on failure or restore
 * the reset label. Injection in onCreate must precede building the presenter, and view fields live
 * only between onCreateView and onDestroyView, so later callbacks guard them against null.
 */
package io.dordabex.android.ui.settings.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.common.fragment.BaseFragment;
import io.dordabex.android.common.fragment.ToolbarHost;
import io.dordabex.android.common.fragment.ToolbarOptions;
import io.dordabex.android.common.network.model.request.FullPushBody;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity;
import io.dordabex.android.ui.settings.presenter.NotificationsPresenter;
import io.dordabex.android.utils.preferences.SharedSystem;

public class SettingsFragmentNotifications extends BaseFragment
        implements ToolbarOptions, NotificationsView {

    public static final String TAG = "SettingsFragmentNotifications";

    /**
     * Built in onCreate from the injected repository and disposables, and handed this fragment as
     * its view only between onCreateView and onDestroyView.
     */
    private NotificationsPresenter presenter;

    @BindView(R.id.switch_compat) SwitchCompat switchCompat;
    @BindView(R.id.reset_notification) TextView resetNotification;

    /**
     * Filled by the component injection in onCreate, so none of these injected fields can be read
     * before that call.
     */
    @Inject public SharedSystem preferences;
    @Inject public ProductRepository repository;
    @Inject public CompositeDisposable disposables;

    private Unbinder unbinder;
    /**
     * Set in onAttach only when the host implements ToolbarHost and cleared in onDetach; the
     * tablet branches below call it without a null check, so they rely on such a host.
     */
    private ToolbarHost toolbarHost;

    @Override
    public final String getTitle() {
        return getString(R.string.settings_notification);
    }

    @Override
    public final boolean isTitleVisible() {
        return false;
    }

    @Override
    public final boolean isBackVisible() {
        return true;
    }

    @Override
    public final boolean isSearchVisible() {
        return false;
    }

    @Override
    public final boolean isToolbarMenuVisible() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ToolbarHost) {
            toolbarHost = (ToolbarHost) context;
        }
    }

    @Override
    public void onDetach() {
        toolbarHost = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getActivity().getApplication()).appComponent.inject(this);
        setHasOptionsMenu(true);
        presenter = new NotificationsPresenter(repository, disposables);
        // The subscription starts before any view exists and lives in the shared disposables, so
        // values can arrive while switchCompat is still unbound or already cleared; the null check
        // in onNext covers both cases.
        disposables.add(repository.observeBooleanPref().subscribeWith(new io.reactivex.observers.DisposableObserver<Boolean>() {

            @Override
            public final void onNext(Boolean aBoolean) {
                Logger.verbose("Repository " + aBoolean);
                if (switchCompat != null) {
                    updateSwitch(aBoolean);
                }
            }

            @Override
            public final void onError(Throwable e) {
                // Errors are only logged; the switch keeps its current state, and by the Rx
                // contract no further values arrive on this subscription.
                Logger.verbose(e.toString());
            }

            @Override
            public final void onComplete() {
            }
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsUtils.Companion.setFragmentScreen(this, "notification_screen");
        // Handed over before inflation and binding, so any presenter callback reaching the
        // fragment early must tolerate unbound view fields.
        presenter.setView(this);
        View rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The token itself stays out of the log
        Logger.verbose("pushToken " + (FirebaseInstanceId.getInstance().getToken() != null ? "present" : "missing"));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // SwitchCompat flips its checked state before the click listener runs, so
        // toggleNotifications reads the state the user just chose.
        switchCompat.setOnClickListener(this::toggleNotifications);
    }

    /**
     * When the system blocks notifications for the app, nothing is sent; the dialog either resets
     * the switch to off or opens the app's system settings page. Otherwise the new checked state
     * is sent with the push token and device id. When no token exists yet, nothing is sent and the
     * switch keeps showing the tapped state.
     */
    private void toggleNotifications(View view) {
        final boolean areNotificationsEnabled = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();

        if (!areNotificationsEnabled) {
            // Not cancelable, so the user must pick a button and the cancel path always gets to
            // reset the switch to off.
            AlertDialog d = new AlertDialog.Builder(getContext()).
                    setTitle(R.string.alert_notifications_enable_title)
                    .setMessage(R.string.alert_notifications_go_to_settings_text).setCancelable(false)
                    .setNegativeButton(R.string.alert_notifications_enable_cancel, this::onEnableCancelled)
                    .setPositiveButton(R.string.settings_header, this::openAppSettings)
                    .create();
            d.show();
            AppUtils.Companion.applyDialogTypeface(d, getContext());
            return;
        }

        boolean enableNotifications = switchCompat.isChecked();

        if (FirebaseInstanceId.getInstance().getToken() != null) {
            presenter.pushInfo(new FullPushBody(
                FirebaseInstanceId.getInstance().getToken(),
                preferences.getItemInfo().getDeviceId(),
                enableNotifications));
        }
    }

    private void onEnableCancelled(DialogInterface dialog, int w) {
        updateSwitch(false);
    }

    private void openAppSettings(DialogInterface dialogInterface, int w) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // NEW_TASK with CLEAR_TASK starts the settings page in its own fresh task rather than on
        // top of this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A package URI carrying this app's package name selects this app's details page in system
        // settings.
        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @OnClick(R.id.notifications_reset)
    public void onNotificationResetClick() {

        // getContext() is null once the fragment is detached, in which case the tap is ignored.
        if (getContext() != null) {

            AlertDialog d = new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.settings_notifications_reset_alert_title))
                    .setMessage(getString(R.string.settings_notifications_reset_alert_subtitle))
                    .setPositiveButton(getString(R.string.settings_notifications_reset_alert_reset_button), this::confirmReset)
                    .setNegativeButton(getString(R.string.alert_notifications_enable_cancel), SettingsFragmentNotifications::dismissDialog).create();
            d.show();
            d.setOnShowListener(dialog -> colorResetButton(d, dialog));
            AppUtils.Companion.applyDialogTypeface(d, getContext());
        }
    }

    /**
     * The in-progress label stays until onResetSuccess or onResetFailure puts the normal reset
     * label back.
     */
    private void confirmReset(DialogInterface dialogInterface, int w) {
        resetNotification.setText(R.string.resetting);
        presenter.notificationReset();
        dialogInterface.dismiss();
    }

    private static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    private void colorResetButton(AlertDialog d, DialogInterface dialogInterface) {
        Button button = d.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setTextColor(ContextCompat.getColor(getContext(), R.color.colorControlRed));
    }

    private void onBackClicked(View view) {
        ((MainTabletActivity) getActivity()).applyNavigationFont();
    }

    /**
     * On the home item, phones dismiss this screen, while tablets in narrow portrait only attach
     * onHomeClicked to the toolbar's navigation button. Every item is reported as handled by
     * returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (preferences.isTablet()) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int orientation = getResources().getConfiguration().orientation;
                // Converts pixels to dp: 1200 px at density 2.0 gives 600 dp, which is under 750
                // and counts as narrow.
                float w = dm.widthPixels / dm.density;

                if (orientation == Configuration.ORIENTATION_PORTRAIT && w < 750) {
                    toolbarHost.getToolbar().setNavigationOnClickListener(this::onHomeClicked);
                }
            } else {
                AppUtils.Companion.dismissSafely(getFragmentManager());
            }
        }
        return true;
    }

    private void onHomeClicked(View view) {
        ((MainTabletActivity) getActivity()).applyNavigationFont();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // On tablets the host toolbar is shared, so its old menu items are cleared and it is shown
        // with this screen's title; phones leave the toolbar untouched.
        if (preferences.isTablet()) {
            Toolbar toolbar = toolbarHost.getToolbar();
            toolbar.getMenu().clear();
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle(getString(R.string.settings_notification));

            DisplayMetrics dm = getResources().getDisplayMetrics();
            int orientation = getResources().getConfiguration().orientation;
            float w = dm.widthPixels / dm.density;

            // Narrow portrait screens get a back arrow in the toolbar
            if (orientation == Configuration.ORIENTATION_PORTRAIT && w < 750) {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_left_black);
                toolbar.setNavigationOnClickListener(this::onBackClicked);
            } else {
                toolbar.setNavigationIcon(null);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The switch shows on only when both the stored preference and the system permission allow
        // it, e.g. a stored true with notifications blocked in system settings shows off.
        updateSwitch(preferences.isNotificationOn() && NotificationManagerCompat.from(getContext()).areNotificationsEnabled());
    }

    @Override
    public void onDestroyView() {
        // Clears the view reference handed over in onCreateView before the bindings are released.
        if (presenter != null) {
            presenter.setView(null);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public final void onPushToggled(boolean isEnabled) {
        // Stores the confirmed state and logs it for analytics; the switch itself is not touched
        // here.
        preferences.setNotificationOn(getContext(), isEnabled);
        AnalyticsUtils.Companion.logFragmentEvent(this, "event_turn_notification",
                isEnabled ? "param_notification_ON" : "param_notification_OFF");
    }

    @Override
    public final void onSwitchUpdateFailed(boolean isEnabled) {
        if (switchCompat == null) {
            return;
        }
        // The message depends on connectivity at the moment of failure: a server error when the
        // network is up, a no-connection text otherwise.
        showSnackbar(getView(), getString(AppUtils.Companion.isNetworkAvailable(getContext())
                ? R.string.error_server
                : R.string.internet_no_connection_subtitle
        ));
        // Puts the switch back to its state before the failed request; a failed attempt to enable
        // (true) sets it to off.
        updateSwitch(!isEnabled);
    }

    @Override
    public final void onResetSuccess() {
        AnalyticsUtils.Companion.logFragmentEvent(this, "event_reset_notification", null);
        if (getView() != null) {
            showSnackbar(getView(), getString(R.string.reset_successful));
        }
        if (this.resetNotification != null) {
            resetNotification.setText(R.string.settings_notifications_reset);
        }
        // Called even when the view is gone, since it does not depend on the view checks above.
        repository.enablePushForAll();
    }

    @Override
    public final void onResetFailure() {
        showSnackbar(getView(), getString(AppUtils.Companion.isNetworkAvailable(getContext())
                ? R.string.reset_failure
                : R.string.internet_no_connection_subtitle
        ));
        if (this.resetNotification != null) {
            resetNotification.setText(R.string.settings_notifications_reset);
        }
    }

    /**
     * Changes the switch only when the value differs, and posts the change so it runs after the
     * current event or lifecycle step. setSwitchChecked checks for null again because the view may
     * be unbound by the time the post runs. setChecked does not fire the click listener, so these
     * updates never call toggleNotifications.
     */
    private void updateSwitch(boolean newValue) {
        if (switchCompat == null) {
            return;
        }
        if (switchCompat.isChecked() != newValue) {
            switchCompat.post(() -> setSwitchChecked(newValue));
        }
    }

    private void setSwitchChecked(boolean checked) {
        if (switchCompat == null) {
            return;
        }
        switchCompat.setChecked(checked);
    }
}
