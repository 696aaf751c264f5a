/*
 * Extends the base activity binding with the three right-pane views of MainTabletActivity. The
 * constructor runs the base binding first and then looks up the pane views as optional. unbind
 * clears these three fields before handing over to the base unbind, and throws if called twice.
 */
package io.dordabex.android.ui.main.tablet.views;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import io.dordabex.android.R;
import io.dordabex.android.ui.main.BaseMainActivity_ViewBinding;

public class MainTabletActivity_ViewBinding extends BaseMainActivity_ViewBinding {
    private MainTabletActivity target;

    public MainTabletActivity_ViewBinding(final MainTabletActivity target, final View source) {
        super(target, source);
        this.target = target;

        // These lookups leave the field null when a view is missing from the tablet layout.
        target.secondLayout = Utils.findOptionalViewAsType(source, R.id.second_layout, "field 'secondLayout'", LinearLayout.class);
        target.secondToolbar = Utils.findOptionalViewAsType(source, R.id.second_toolbar, "field 'secondToolbar'", Toolbar.class);
        target.secondAppBarLayout = Utils.findOptionalViewAsType(source, R.id.app_bar_second, "field 'secondAppBarLayout'", AppBarLayout.class);
    }

    @Override
    public final void unbind() {
        final MainTabletActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes a repeated unbind fail at the check above.
        this.target = null;

        target.secondLayout = null;
        target.secondToolbar = null;
        target.secondAppBarLayout = null;

        super.unbind();
    }
}
