/*
 * Builds the main settings list: it shows either the signed-in account or a login button,
 * depending on the stored guest state. It also shows the current region, language, currency and
 * notification status, and opens a detail screen for each row. On tablets a detail screen goes
 * into the right pane of MainTabletActivity and the tapped row stays highlighted; on phones it is
 * pushed through MainActivity.addFragment. A BaseRegionPresenter is built in onCreate, bound in
 * onCreateView and unbound in onDestroyView. While bound, it calls back through the RegionListView
 * methods to fill the cached region list and the selected-region label.
 */
package io.dordabex.android.ui.settings.views;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.common.fragment.BaseFragment;
import io.dordabex.android.common.fragment.ToolbarOptions;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.response.ItemLanguage;
import io.dordabex.android.network.models.response.RegionModel;
import io.dordabex.android.ui.authorization.auth.view.AuthActivity;
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity;
import io.dordabex.android.ui.main.views.MainActivity;
import io.dordabex.android.ui.main.views.MainStoresFragment;
import io.dordabex.android.ui.settings.presenter.BaseRegionPresenter;
import io.dordabex.android.ui.tutorial.views.TutorialActivity;
import io.dordabex.android.ui.tutorial.views.TutorialTabletActivity;
import io.dordabex.android.ui.view.views.ViewEmptyProductFragment;
import io.dordabex.android.utils.DeviceUtils;
import io.dordabex.android.utils.LocaleContextWrapper;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingsFragment extends BaseFragment implements ToolbarOptions, RegionListView {

    public static final String TAG = SettingsFragment.class.getSimpleName();

    @BindView(R.id.login_or_signup)
    Button LoginOrSingUp;
    @BindView(R.id.authorize_layout)
    RelativeLayout authorizeLayout;
    @Inject
    public ProductRepository repository;
    @Inject
    public SharedSystem settings;
    @Inject
    public CompositeDisposable disposables;
    @BindView(R.id.language_selected)
    TextView settingsSelectedLanguage;
    @BindView(R.id.currency_selected)
    TextView settingsSelectedCurrency;
    @BindView(R.id.notification_selected)
    TextView notificationSelected;
    @BindView(R.id.region_selected)
    TextView settingsSelectedRegion;

    @BindView(R.id.settings_notification)
    TextView settingsNotification;
    @BindView(R.id.settings_region)
    TextView settingsRegion;
    @BindView(R.id.settings_language)
    TextView settingsLanguage;
    @BindView(R.id.settings_currency)
    TextView settingsCurrency;
    @BindView(R.id.settings_tutorial)
    TextView settingsTutorial;
    @BindView(R.id.settings_support)
    TextView settingsSupport;
    @BindView(R.id.settings_share)
    TextView settingsShare;
    @BindView(R.id.settings_about)
    TextView settingsAbout;
    @BindView(R.id.settings_stores)
    TextView settingsStores;
    @BindView(R.id.settings_email_layout)
    FrameLayout settingsEmailLayout;
    @BindView(R.id.notification_layout)
    FrameLayout notificationLayout;
    @BindView(R.id.region_layout)
    FrameLayout regionLayout;
    @BindView(R.id.lang_layout)
    FrameLayout langLayout;
    @BindView(R.id.currency_layout)
    FrameLayout currencyLayout;
    @BindView(R.id.settings_support_layout)
    FrameLayout settingsSupportLayout;
    @BindView(R.id.settings_about_layout)
    FrameLayout settingsAboutLayout;
    @BindView(R.id.settings_email)
    TextView settingsEmail;

    private Unbinder unbinder;
    private BaseRegionPresenter presenter;
    /**
     * Region list last delivered by the presenter through setRegions. It starts empty, so opening
     * the region screen before loading finishes passes an empty list rather than null.
     */
    private ArrayList<RegionModel> regions = new ArrayList();

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((App) getActivity().getApplication()).getAppComponent().inject(this);
        // Built after the injection call above, because the presenter takes the injected
        // repository and disposables.
        presenter = new BaseRegionPresenter(repository, disposables);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsUtils.Companion.setFragmentScreen(this, "settings_screen");

        String name;
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        unbinder = ButterKnife.bind(this, view);


        // Binding the view before loadRegions below lets the presenter's callbacks reach this
        // fragment.
        presenter.bindView(this);
        // Any guest state other than 2 counts as not signed in, so the login block is shown and
        // the notification and account rows are hidden. With state 2 the account row shows the
        // user's name, falling back to the email when the name is null or empty.
        if (settings.getGuestState() != 2) {
            notificationLayout.setVisibility(View.GONE);
            authorizeLayout.setVisibility(View.VISIBLE);
            settingsEmailLayout.setVisibility(View.GONE);
        } else {
            notificationLayout.setVisibility(View.VISIBLE);
            authorizeLayout.setVisibility(View.GONE);
            name = settings.getUserData().getName();
            if (TextUtils.isEmpty(name)) {
                name = settings.getUserData().getEmail();
            }
            settingsEmail.setText(name);
            settingsEmailLayout.setVisibility(View.VISIBLE);
        }
        // Regions are requested with the stored region code, and the results arrive later through
        // setRegions. The label is filled straight from stored settings so it is not blank while
        // the load runs.
        presenter.loadRegions(settings.getRegion().getCode());
        settingsSelectedRegion.setText(settings.getRegion().getName());

        settingsEmail.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_authorized_icon, 0, 0, 0);
        settingsNotification.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_notification, 0, 0, 0);
        settingsRegion.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_region, 0, 0, 0);
        settingsLanguage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_language, 0, 0, 0);
        settingsCurrency.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_currency_icon, 0, 0, 0);
        settingsTutorial.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_tutorial_icon, 0, 0, 0);
        settingsSupport.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_support_icon, 0, 0, 0);
        settingsShare.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_share_icon, 0, 0, 0);
        settingsAbout.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_about_icon, 0, 0, 0);
        // The stores row appears only when the remote config state equals this literal and the
        // device is not a tablet. That is why onStoresClick casts to the phone activity.
        if (settings.getRemoteConfigState().equals("alibrowser")) {
            if (!settings.isTablet()) {
                settingsStores.setVisibility(View.VISIBLE);
                settingsStores.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_store, 0, 0, 0);
            }
        }
        return view;
    }

    /**
     * These labels are refreshed on every resume rather than once in onCreateView, so values
     * changed on a detail screen show when this screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        String language;
        String lang = LocaleContextWrapper.Companion.getLocale(getContext()).getLanguage();

        // Maps the language code of the current locale to a display label. Any code not listed
        // falls back to the English label; for example "it" shows the English name.
        switch (lang) {
            case "ru":
                language = getString(R.string.settings_language_ru);
                break;
            case "en":
                language = getString(R.string.settings_language_en);
                break;
            case "fr":
                language = getString(R.string.settings_language_fr);
                break;
            case "tr":
                language = getString(R.string.settings_language_tr);
                break;
            case "uk":
                language = getString(R.string.settings_language_uk);
                break;
            case "de":
                language = getString(R.string.settings_language_de);
                break;
            case "pl":
                language = getString(R.string.settings_language_pl);
                break;
            case "pt":
                language = getString(R.string.settings_language_pt);
                break;
            case "es":
                language = getString(R.string.settings_language_es);
                break;
            default:
                language = getString(R.string.settings_language_en);
                break;
        }
        settingsSelectedLanguage.setText(language);
        settingsSelectedCurrency.setText(settings.getCurrency());
        // Shows "on" only when the stored flag is set and the system also allows notifications for
        // the app. A stored "on" with system notifications blocked is shown as "off".
        notificationSelected.setText((getString(settings.isNotificationOn() && NotificationManagerCompat.from(getContext()).areNotificationsEnabled() ? R.string.settings_notifications_on : R.string.settings_notifications_off)));

    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the ButterKnife bindings are cleared. The null checks
        // cover a fragment whose view was never created.
        if (presenter != null) {
            presenter.unbindView();
        }

        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroyView();
    }


    @OnClick(R.id.settings_email_layout)
    public void onSettingsEmailClick() {
        // The row is highlighted first so the tablet list marks it while the profile screen opens
        // beside it.
        highlightSelectedItem(R.id.settings_email_layout);
        if(settings.isTablet()) {
            ((MainTabletActivity) getActivity()).showRightFragment(SettingsUserProfileFragment.newInstance(),false);
        } else {
            ((MainActivity) getActivity()).addFragment(3,  SettingsUserProfileFragment.newInstance(), true);
        }
    }


    @OnClick(R.id.Tutorial_layout)
    public void onTutorialClick() {
        // Starts the tutorial activity that matches the device type. On tablets the right pane is
        // then reset to an empty placeholder.
        AnalyticsUtils.Companion.logFragmentEvent(this, "open_tutorial_event", "param_settings");
        if(settings.isTablet()) {
            startActivity(new Intent(getActivity(), TutorialTabletActivity.class));
        } else {
            startActivity(new Intent(getActivity(), TutorialActivity.class));
        }
        if (settings.isTablet()) {
            ((MainTabletActivity) getActivity()).showRightFragment(ViewEmptyProductFragment.newInstance(getString(R.string.settings_empty_settings)), false);
        }
        // No row has id 0, so every row goes back to its default background.
        highlightSelectedItem(0);
    }

    @OnClick(R.id.share_layout)
    public void onShareClick() {
        // Sends a plain-text share intent through the system chooser, then clears the tablet pane
        // and the highlight, as the tutorial action does.
        AnalyticsUtils.Companion.logFragmentEvent(this, "event_share_click", null);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharing_text));
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.sharing_header)));
        if (settings.isTablet()) {
            ((MainTabletActivity) getActivity()).showRightFragment(ViewEmptyProductFragment.newInstance(getString(R.string.settings_empty_settings)), false);
        }
        highlightSelectedItem(0);
    }

    @OnClick(R.id.region_layout)
    public void onRegionClick() {
        // Passes the cached region list. If the presenter has not delivered it yet, the region
        // screen receives an empty list.
        highlightSelectedItem(R.id.region_layout);
        if(settings.isTablet()) {
            ((MainTabletActivity) getActivity()).showRightFragment(SettingsFragmentRegion.newInstance(regions),false);
        } else {
            ((MainActivity) getActivity()).addFragment(3,SettingsFragmentRegion.newInstance(regions), true);
        }
    }

    @OnClick(R.id.lang_layout)
    public void onLanguageClick() {
        highlightSelectedItem(R.id.lang_layout);
        // The language list is read again from the raw resource on every click.
        if (settings.isTablet()) {
            ((MainTabletActivity) getActivity()).showRightFragment(SettingsFragmentLanguage.newInstance(loadLanguages()), false);
        } else {
            ((MainActivity) getActivity()).addFragment(3, SettingsFragmentLanguage.newInstance(loadLanguages()), true);
        }
    }

    /**
     * Parses the raw localization resource as a JSON array of objects with "resName" and "code"
     * keys, creating one ItemLanguage per object. Any exception, such as bad JSON or a missing
     * key, is printed, and the entries parsed so far are returned. For example, a failure on the
     * third object yields two languages, and unparsable text yields an empty list.
     */
    private ArrayList<ItemLanguage> loadLanguages() {
        ArrayList<ItemLanguage> languages = new ArrayList<>();
        try {
            JSONArray obj = new JSONArray(DeviceUtils.Companion.loadStringFromRawRes(getContext(), R.raw.localization));
            for (int i = 0; i < obj.length(); i++) {
                ItemLanguage language = new ItemLanguage();
                language.setResName(((JSONObject) obj.get(i)).getString("resName"));
                language.setCode(((JSONObject) obj.get(i)).getString("code"));
                languages.add(language);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return languages;
    }

    @OnClick(R.id.currency_layout)
    public void onCurrencyClick() {
        // Follows the same row pattern as region and language: highlight the row, then show the
        // detail in the tablet pane or push it on the phone.
        highlightSelectedItem(R.id.currency_layout);
        if (settings.isTablet()) {
            ((MainTabletActivity) getActivity()).showRightFragment(new SettingsFragmentCurrency(), false);
        } else {
            ((MainActivity) getActivity()).addFragment(3,new SettingsFragmentCurrency(), true);
        }
    }

    @OnClick(R.id.notification_layout)
    public void onNotificationClick() {
        highlightSelectedItem(R.id.notification_layout);
        if (settings.isTablet()) {
            ((MainTabletActivity) getActivity()).showRightFragment(new SettingsFragmentNotifications(), false);
        } else {
            ((MainActivity) getActivity()).addFragment(3,new SettingsFragmentNotifications(), true);
        }
    }

    @OnClick(R.id.settings_support_layout)
    public void onSupportClick() {
        highlightSelectedItem(R.id.settings_support_layout);
        if (settings.isTablet()) {
            ((MainTabletActivity) getActivity()).showRightFragment(new SettingsFragmentSupport(), false);
        } else {
            ((MainActivity) getActivity()).addFragment(3, new SettingsFragmentSupport(), true);
        }
    }

    /**
     * Not highlighted and not split by device type, because this row is only made visible on
     * phones.
     */
    @OnClick(R.id.settings_stores)
    public void onStoresClick() {
        ((MainActivity) getActivity()).addFragment(3,new MainStoresFragment(), true);
    }

    @OnClick(R.id.settings_about_layout)
    public void onAboutClick() {
        highlightSelectedItem(R.id.settings_about_layout);
        if (settings.isTablet()) {
            ((MainTabletActivity) getActivity()).showRightFragment(new SettingsFragmentAbout(), false);
        } else {
            ((MainActivity) getActivity()).addFragment(3, new SettingsFragmentAbout(), true);
        }
    }

    @OnClick(R.id.login_or_signup)
    public void onLoginClick() {
        // Stored preferences are cleared first, then the auth screen is started with the given
        // flags and the hosting activity is finished, so the user continues from sign-in.
        AnalyticsUtils.Companion.logFragmentEvent(this, "event_visitor_registration", "param_from_settings");

        settings.clearPreferences(getActivity());
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), AuthActivity.class);
            intent.setFlags(335577088);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Ignores the call once ButterKnife has cleared the label after onDestroyView.
     */
    @Override
    public final void setSelectedRegion(RegionModel region) {
        if (settingsSelectedRegion == null) return;
        settingsSelectedRegion.setText(region.getName());
        // The cached region whose name matches keeps the new priority, and every other region is
        // set to 0. For example, choosing B with priority 5 from A, B and C leaves A=0, B=5, C=0.
        for (RegionModel item : regions) {
            if (item.getName().equals(region.getName())) {
                item.setPriority(region.getPriority());
            } else {
                item.setPriority(0);
            }
        }
        // On tablets the list stays on screen next to the detail pane, so regions are reloaded
        // using the stored region code.
        if(settings.isTablet()) {
            presenter.loadRegions(settings.getRegion().getCode());
        }
    }

    @Override
    public final void setRegions(ArrayList<RegionModel> regions) {
        // A null list keeps the previously cached regions.
        if (regions != null) {
            this.regions = regions;
        }
    }

    @Override
    public final void setSelectedCurrency(String name) {
        if (settingsSelectedCurrency != null) {
            settingsSelectedCurrency.setText(name);
        }
    }

    @Override
    public final void setNotificationStatus(Boolean status) {
        // Sets the label from the status alone. onResume also checks whether the system allows
        // notifications.
        if (status) {
            notificationSelected.setText(getString(R.string.settings_notifications_on));
        } else {
            notificationSelected.setText(getString(R.string.settings_notifications_off));
        }
    }

    /**
     * The root settings screen hides the back button, title, toolbar menu and search; the title
     * string is only returned if asked for.
     */
    @Override
    public final boolean isBackVisible() {
        return false;
    }

    @Override
    public final boolean isTitleVisible() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.application_name);
    }

    @Override
    public final boolean isToolbarMenuVisible() {
        return false;
    }

    @Override
    public final boolean isSearchVisible() {
        return false;
    }

    /**
     * Returns early when the fragment is detached and has no context. It resolves the theme's
     * selectableItemBackground once. Each of the seven row layouts gets the selected colour when
     * its id equals selectedItemId and that default drawable otherwise. Passing 0, or an id
     * outside these rows such as the tutorial row, clears every highlight.
     */
    public final void highlightSelectedItem(int selectedItemId) {
        if (getContext() == null) return;

        int[] attrs = new int[]{(R.attr.selectableItemBackground)};
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs);
        Drawable highlightDrawable = typedArray.getDrawable(0);

        settingsEmailLayout.setForeground(settingsEmailLayout.getId() == selectedItemId ? ContextCompat.getDrawable(getContext(), R.color.selected_item_color) : highlightDrawable);
        notificationLayout.setForeground(notificationLayout.getId() == selectedItemId ? ContextCompat.getDrawable(getContext(), R.color.selected_item_color) : highlightDrawable);
        regionLayout.setForeground(regionLayout.getId() == selectedItemId ? ContextCompat.getDrawable(getContext(), R.color.selected_item_color) : highlightDrawable);
        langLayout.setForeground(langLayout.getId() == selectedItemId ? ContextCompat.getDrawable(getContext(), R.color.selected_item_color) : highlightDrawable);
        currencyLayout.setForeground(currencyLayout.getId() == selectedItemId ? ContextCompat.getDrawable(getContext(), R.color.selected_item_color) : highlightDrawable);
        settingsSupportLayout.setForeground(settingsSupportLayout.getId() == selectedItemId ? ContextCompat.getDrawable(getContext(), R.color.selected_item_color) : highlightDrawable);
        settingsAboutLayout.setForeground(settingsAboutLayout.getId() == selectedItemId ? ContextCompat.getDrawable(getContext(), R.color.selected_item_color) : highlightDrawable);

        // The TypedArray must be recycled after use; the drawable was already read from it.
        typedArray.recycle();
    }
}
