/*
 * Connects a CurrencyAdapter.CurrencyHolder to the views of its row. The constructor looks up
 * three views by id in the row view and stores them in the holder's fields. unbind clears those
 * fields and its own reference, and it may run only once per instance.
 */
package io.dordabex.android.ui.settings.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dordabex.android.R;

public class CurrencyAdapter$CurrencyHolder_ViewBinding implements Unbinder {
  private CurrencyAdapter.CurrencyHolder target;

  public CurrencyAdapter$CurrencyHolder_ViewBinding(CurrencyAdapter.CurrencyHolder target, View source) {
    this.target = target;

    target.currencyText = Utils.findRequiredViewAsType(source, R.id.currency_text, "field 'currencyText'", TextView.class);
    target.checkCurrency = Utils.findRequiredViewAsType(source, R.id.check_currency, "field 'checkCurrency'", ImageView.class);
    target.currencyLayout = Utils.findRequiredViewAsType(source, R.id.currency_item_layout, "field 'currencyLayout'", RelativeLayout.class);
  }

  @Override
  public final void unbind() {
    CurrencyAdapter.CurrencyHolder target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currencyText = null;
    target.checkCurrency = null;
    target.currencyLayout = null;
  }
}
