/*
 * Fills the four LanguageViewHolder fields from the row view when constructed, and nulls them
 * together with its own target reference on unbind. Each lookup is required, so a row layout
 * lacking any of the ids, or holding a view of another type under one, fails at construction.
 */
package io.dordabex.android.ui.settings.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dordabex.android.R;

public class LanguageViewHolder_ViewBinding implements Unbinder {
  private LanguageViewHolder target;

  public LanguageViewHolder_ViewBinding(LanguageViewHolder target, View source) {
    this.target = target;

    target.languageText = Utils.findRequiredViewAsType(source, R.id.language_text, "field 'languageText'", TextView.class);
    target.checkLanguage = Utils.findRequiredViewAsType(source, R.id.check_language, "field 'checkLanguage'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.language_item_layout, "field 'layout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_language, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public final void unbind() {
    LanguageViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languageText = null;
    target.checkLanguage = null;
    target.layout = null;
    target.progressBar = null;
  }
}
