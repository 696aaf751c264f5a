/*
 * ButterKnife view binding for SettingsFragment. The constructor finds 23 views in the settings
 * layout by id, writes them into the fragment's fields, and wires 11 of them to click handlers on
 * the fragment. Clickable rows are mostly FrameLayout wrappers, and their label TextViews are
 * bound separately without listeners. unbind nulls every field and detaches every listener, so the
 * fragment must not use these views afterwards.
 */
package io.dordabex.android.ui.settings.views;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dordabex.android.R;

public class SettingsFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment from construction until unbind, where it becomes null and blocks a second
     * unbind.
     */
    private SettingsFragment target;

    /**
     * Each of these fields keeps a clickable view so unbind can remove its listener after the
     * fragment's own field is cleared.
     */
    private View settingsEmailLayoutView;
    private View settingsTutorialView;
    private View settingsStoresView;
    private View regionLayoutView;
    private View langLayoutView;
    private View currencyLayoutView;
    private View notificationLayoutView;
    private View settingsShareView;
    private View settingsSupportLayoutView;
    private View settingsAboutLayoutView;
    private View loginOrSignUpView;

    /**
     * A missing id or a wrong view type throws during construction, leaving the fields bound
     * before it already set.
     */
    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        this.target = target;

        View view;
        // Plain labels are bound with findRequiredViewAsType and get no listener.
        target.settingsNotification = Utils.findRequiredViewAsType(source, R.id.settings_notification, "field 'settingsNotification'", TextView.class);
        // Each clickable view is fetched once, cast into its field, remembered for unbind, and
        // given a debounced listener that calls the named method.
        view = Utils.findRequiredView(source, R.id.settings_email_layout, "field 'settingsEmailLayout' and method 'onSettingsEmailClick'");
        target.settingsEmailLayout = Utils.castView(view, R.id.settings_email_layout, "field 'settingsEmailLayout'", FrameLayout.class);
        settingsEmailLayoutView = view;
        // Debouncing drops rapid repeat taps, limiting repeated onSettingsEmailClick calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onSettingsEmailClick();
            }
        });
        target.settingsEmail = Utils.findRequiredViewAsType(source, R.id.settings_email, "field 'settingsEmail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.settings_tutorial, "field 'settingsTutorial' and method 'onTutorialClick'");
        target.settingsTutorial = Utils.castView(view, R.id.settings_tutorial, "field 'settingsTutorial'", TextView.class);
        settingsTutorialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onTutorialClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_stores, "field 'settingsStores' and method 'onStoresClick'");
        target.settingsStores = Utils.castView(view, R.id.settings_stores, "field 'settingsStores'", TextView.class);
        settingsStoresView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onStoresClick();
            }
        });
        // The region, language, currency and notification rows follow one pattern: the FrameLayout
        // takes the click, while separate TextViews hold the name and the selected value.
        view = Utils.findRequiredView(source, R.id.region_layout, "field 'regionLayout' and method 'onRegionClick'");
        target.regionLayout = Utils.castView(view, R.id.region_layout, "field 'regionLayout'", FrameLayout.class);
        regionLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onRegionClick();
            }
        });
        target.settingsRegion = Utils.findRequiredViewAsType(source, R.id.settings_region, "field 'settingsRegion'", TextView.class);
        target.settingsSelectedRegion = Utils.findRequiredViewAsType(source, R.id.region_selected, "field 'settingsSelectedRegion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lang_layout, "field 'langLayout' and method 'onLanguageClick'");
        target.langLayout = Utils.castView(view, R.id.lang_layout, "field 'langLayout'", FrameLayout.class);
        langLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onLanguageClick();
            }
        });
        target.settingsLanguage = Utils.findRequiredViewAsType(source, R.id.settings_language, "field 'settingsLanguage'", TextView.class);
        target.settingsSelectedLanguage = Utils.findRequiredViewAsType(source, R.id.language_selected, "field 'settingsSelectedLanguage'", TextView.class);
        target.settingsCurrency = Utils.findRequiredViewAsType(source, R.id.settings_currency, "field 'settingsCurrency'", TextView.class);
        // The currency label is bound before its layout, and its selected value only after the
        // notification row. Each lookup is independent, so this order has no effect.
        view = Utils.findRequiredView(source, R.id.currency_layout, "field 'currencyLayout' and method 'onCurrencyClick'");
        target.currencyLayout = Utils.castView(view, R.id.currency_layout, "field 'currencyLayout'", FrameLayout.class);
        currencyLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onCurrencyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.notification_layout, "field 'notificationLayout' and method 'onNotificationClick'");
        target.notificationLayout = Utils.castView(view, R.id.notification_layout, "field 'notificationLayout'", FrameLayout.class);
        notificationLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onNotificationClick();
            }
        });
        target.settingsSelectedCurrency = Utils.findRequiredViewAsType(source, R.id.currency_selected, "field 'settingsSelectedCurrency'", TextView.class);
        // Share, like tutorial and stores, is a single TextView that is both the label and the
        // click target.
        view = Utils.findRequiredView(source, R.id.settings_share, "field 'settingsShare' and method 'onShareClick'");
        target.settingsShare = Utils.castView(view, R.id.settings_share, "field 'settingsShare'", TextView.class);
        settingsShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onShareClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_support_layout, "field 'settingsSupportLayout' and method 'onSupportClick'");
        target.settingsSupportLayout = Utils.castView(view, R.id.settings_support_layout, "field 'settingsSupportLayout'", FrameLayout.class);
        settingsSupportLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onSupportClick();
            }
        });
        target.settingsSupport = Utils.findRequiredViewAsType(source, R.id.settings_support, "field 'settingsSupport'", TextView.class);
        view = Utils.findRequiredView(source, R.id.settings_about_layout, "field 'settingsAboutLayout' and method 'onAboutClick'");
        target.settingsAboutLayout = Utils.castView(view, R.id.settings_about_layout, "field 'settingsAboutLayout'", FrameLayout.class);
        settingsAboutLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onAboutClick();
            }
        });
        target.settingsAbout = Utils.findRequiredViewAsType(source, R.id.settings_about, "field 'settingsAbout'", TextView.class);
        // The field keeps the name LoginOrSingUp as the fragment declares it, so renaming it there
        // requires the same change here.
        view = Utils.findRequiredView(source, R.id.login_or_signup, "field 'LoginOrSingUp' and method 'onLoginClick'");
        target.LoginOrSingUp = Utils.castView(view, R.id.login_or_signup, "field 'LoginOrSingUp'", Button.class);
        loginOrSignUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onLoginClick();
            }
        });
        // The authorize layout is bound without a listener; clicks go to the login button wired
        // above.
        target.authorizeLayout = Utils.findRequiredViewAsType(source, R.id.authorize_layout, "field 'authorizeLayout'", RelativeLayout.class);
        target.notificationSelected = Utils.findRequiredViewAsType(source, R.id.notification_selected, "field 'notificationSelected'", TextView.class);
    }

    @Override
    public final void unbind() {
        SettingsFragment target = this.target;
        // Calling unbind twice throws, which exposes double cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this block every bound field of the fragment is null, so code that runs after
        // unbind must check for null before use.
        target.settingsNotification = null;
        target.settingsEmailLayout = null;
        target.settingsEmail = null;
        target.settingsTutorial = null;
        target.settingsStores = null;
        target.regionLayout = null;
        target.settingsRegion = null;
        target.settingsSelectedRegion = null;
        target.langLayout = null;
        target.settingsLanguage = null;
        target.settingsSelectedLanguage = null;
        target.settingsCurrency = null;
        target.currencyLayout = null;
        target.notificationLayout = null;
        target.settingsSelectedCurrency = null;
        target.settingsShare = null;
        target.settingsSupportLayout = null;
        target.settingsSupport = null;
        target.settingsAboutLayout = null;
        target.settingsAbout = null;
        target.LoginOrSingUp = null;
        target.authorizeLayout = null;
        target.notificationSelected = null;

        // Listeners are removed through the remembered views because the fragment fields were
        // nulled above. This also drops each listener's captured reference to the fragment.
        settingsEmailLayoutView.setOnClickListener(null);
        settingsEmailLayoutView = null;
        settingsTutorialView.setOnClickListener(null);
        settingsTutorialView = null;
        settingsStoresView.setOnClickListener(null);
        settingsStoresView = null;
        regionLayoutView.setOnClickListener(null);
        regionLayoutView = null;
        langLayoutView.setOnClickListener(null);
        langLayoutView = null;
        currencyLayoutView.setOnClickListener(null);
        currencyLayoutView = null;
        notificationLayoutView.setOnClickListener(null);
        notificationLayoutView = null;
        settingsShareView.setOnClickListener(null);
        settingsShareView = null;
        settingsSupportLayoutView.setOnClickListener(null);
        settingsSupportLayoutView = null;
        settingsAboutLayoutView.setOnClickListener(null);
        settingsAboutLayoutView = null;
        loginOrSignUpView.setOnClickListener(null);
        loginOrSignUpView = null;
    }
}
