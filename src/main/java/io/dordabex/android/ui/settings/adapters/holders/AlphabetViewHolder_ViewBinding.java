/*
 * Fills AlphabetViewHolder.alphabetText from the row view when constructed and clears it on
 * unbind. The lookup throws when the id is missing or the view is not a TextView, and a second
 * unbind throws because target is already null.
 */
package io.dordabex.android.ui.settings.adapters.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dordabex.android.R;

public class AlphabetViewHolder_ViewBinding implements Unbinder {
  private AlphabetViewHolder target;

  public AlphabetViewHolder_ViewBinding(AlphabetViewHolder target, View source) {
    this.target = target;

    target.alphabetText = Utils.findRequiredViewAsType(source, R.id.alphabet_text, "field 'alphabetText'", TextView.class);
  }

  @Override
  public final void unbind() {
    AlphabetViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alphabetText = null;
  }
}
