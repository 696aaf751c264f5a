/*
 * ButterKnife view binding for SettingsUserProfileFragment. The constructor finds seven clickable
 * views in the profile layout, stores each in the fragment's field, and forwards its clicks to the
 * matching handler. Three are SocialConnectionButton views, and the rest are TextViews for the
 * e-mail, password and logout actions. unbind nulls the fields and removes all seven listeners.
 */
package io.dordabex.android.ui.settings.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dordabex.android.R;
import io.dordabex.android.utils.feed.SocialConnectionButton;

public class SettingsUserProfileFragment_ViewBinding implements Unbinder {
    /**
     * Set until unbind; null afterwards marks the bindings as cleared.
     */
    private SettingsUserProfileFragment target;

    /**
     * One remembered view per click target, so the listeners can be removed after the fragment's
     * fields are nulled.
     */
    private View socialVkView;
    private View socialFbView;
    private View socialGpView;
    private View addMailAndPasswordView;
    private View changeMailView;
    private View changePasswordView;
    private View logoutView;

    public SettingsUserProfileFragment_ViewBinding(final SettingsUserProfileFragment target, View source) {
        this.target = target;

        View view;
        // Every view here is both bound and clickable, so each one uses findRequiredView followed
        // by castView. A missing id or a view of another type fails construction.
        view = Utils.findRequiredView(source, R.id.social_vk, "field 'socialVk' and method 'onSocialVkClick'");
        target.socialVk = Utils.castView(view, R.id.social_vk, "field 'socialVk'", SocialConnectionButton.class);
        socialVkView = view;
        // The debounced listener ignores quick repeat taps, which limits repeated handler calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onSocialVkClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.social_fb, "field 'socialFb' and method 'onSocialFbClick'");
        target.socialFb = Utils.castView(view, R.id.social_fb, "field 'socialFb'", SocialConnectionButton.class);
        socialFbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onSocialFbClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.social_gp, "field 'socialGp' and method 'onSocialGpClick'");
        target.socialGp = Utils.castView(view, R.id.social_gp, "field 'socialGp'", SocialConnectionButton.class);
        socialGpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onSocialGpClick();
            }
        });
        // The id change_email_and_password binds to the addMailAndPassword field and the
        // onAddEmailAndPasswordClick handler. Because the id and field names differ, searching by
        // one name will not find the other.
        view = Utils.findRequiredView(source, R.id.change_email_and_password, "field 'addMailAndPassword' and method 'onAddEmailAndPasswordClick'");
        target.addMailAndPassword = Utils.castView(view, R.id.change_email_and_password, "field 'addMailAndPassword'", TextView.class);
        addMailAndPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onAddEmailAndPasswordClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.change_email, "field 'changeMail' and method 'onChangeEmailClick'");
        target.changeMail = Utils.castView(view, R.id.change_email, "field 'changeMail'", TextView.class);
        changeMailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onChangeEmailClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.change_password, "field 'changePassword' and method 'onChangePasswordClick'");
        target.changePassword = Utils.castView(view, R.id.change_password, "field 'changePassword'", TextView.class);
        changePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onChangePasswordClick();
            }
        });
        // Logout is wired like the other actions, through a debounced listener.
        view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onLogoutClick'");
        target.logout = Utils.castView(view, R.id.logout, "field 'logout'", TextView.class);
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onLogoutClick();
            }
        });
    }

    @Override
    public final void unbind() {
        SettingsUserProfileFragment target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.socialVk = null;
        target.socialFb = null;
        target.socialGp = null;
        target.addMailAndPassword = null;
        target.changeMail = null;
        target.changePassword = null;
        target.logout = null;

        // Removing the listeners drops the references to the fragment that the anonymous listener
        // classes capture.
        socialVkView.setOnClickListener(null);
        socialVkView = null;
        socialFbView.setOnClickListener(null);
        socialFbView = null;
        socialGpView.setOnClickListener(null);
        socialGpView = null;
        addMailAndPasswordView.setOnClickListener(null);
        addMailAndPasswordView = null;
        changeMailView.setOnClickListener(null);
        changeMailView = null;
        changePasswordView.setOnClickListener(null);
        changePasswordView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
    }
}
