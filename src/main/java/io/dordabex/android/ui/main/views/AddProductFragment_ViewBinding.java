/*
 * Connects AddProductFragment to its inflated layout and undoes that connection. The constructor
 * looks up each required view by id, casts it to the field's type and assigns it to the fragment.
 * It also attaches click listeners that call onShowNowClick, onAddAnotherProductClick and
 * onOpenProductDetailClick. unbind nulls those fields and detaches the listeners. The fragment
 * stores this object from ButterKnife.bind in onCreateView and calls unbind in onDestroyView, so
 * the fragment's views are null after that.
 */
package io.dordabex.android.ui.main.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dordabex.android.R;

public class AddProductFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. A null value marks this binding as already released.
   */
  private AddProductFragment target;

  /**
   * Kept only so unbind can remove the listener that was set on it.
   */
  private View viewShowHow;

  private View viewAddAnotherProduct;

  private View viewOpenProductDetails;

  @UiThread
  public AddProductFragment_ViewBinding(final AddProductFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception raised when the id is missing or the
    // view has a different type.
    target.layoutCopyLink = Utils.findRequiredViewAsType(source, R.id.layout_copy_link, "field 'layoutCopyLink'", LinearLayout.class);
    target.viewSpinner = Utils.findRequiredViewAsType(source, R.id.view_spinner, "field 'viewSpinner'", ImageView.class);
    target.textWaitingLink = Utils.findRequiredViewAsType(source, R.id.text_waiting_link, "field 'textWaitingLink'", TextView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", TextView.class);
    target.textWaitingLinkInfo = Utils.findRequiredViewAsType(source, R.id.text_waiting_link_info, "field 'textWaitingLinkInfo'", TextView.class);
    target.layoutProduct = Utils.findRequiredViewAsType(source, R.id.layout_product, "field 'layoutProduct'", LinearLayout.class);
    target.favoriteImage = Utils.findRequiredViewAsType(source, R.id.favorite_image, "field 'favoriteImage'", ImageView.class);
    target.favoriteName = Utils.findRequiredViewAsType(source, R.id.favorite_name, "field 'favoriteName'", TextView.class);
    target.favoriteSeller = Utils.findRequiredViewAsType(source, R.id.favorite_seller, "field 'favoriteSeller'", TextView.class);
    target.favoritePercent = Utils.findRequiredViewAsType(source, R.id.favorite_percent, "field 'favoritePercent'", TextView.class);
    target.favoritePrice = Utils.findRequiredViewAsType(source, R.id.favorite_price, "field 'favoritePrice'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'emptyIcon'", ImageView.class);
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", TextView.class);
    target.emptyBody = Utils.findRequiredViewAsType(source, R.id.empty_body, "field 'emptyBody'", TextView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.add_product_frame_layout, "field 'mFrameLayout'", FrameLayout.class);
    target.mProductLayoutDetail = Utils.findRequiredViewAsType(source, R.id.product_layout_detail, "field 'mProductLayoutDetail'", FrameLayout.class);
    target.emptyCheck = Utils.findRequiredViewAsType(source, R.id.empty_check, "field 'emptyCheck'", TextView.class);
    // These lookups only check that the view exists, because the click targets are not stored on
    // the fragment.
    view = Utils.findRequiredView(source, R.id.text_show_how, "method 'onShowNowClick'");
    viewShowHow = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a rapid double
    // tap does not start the tutorial twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowNowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_another_product, "method 'onAddAnotherProductClick'");
    viewAddAnotherProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAnotherProductClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_product_details, "method 'onOpenProductDetailClick'");
    viewOpenProductDetails = view;
    // Forwards to a handler that does nothing while no link has been read.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenProductDetailClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddProductFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a failure partway through still leaves this
    // binding marked as released.
    this.target = null;

    target.layoutCopyLink = null;
    target.viewSpinner = null;
    target.textWaitingLink = null;
    target.errorView = null;
    target.textWaitingLinkInfo = null;
    target.layoutProduct = null;
    target.favoriteImage = null;
    target.favoriteName = null;
    target.favoriteSeller = null;
    target.favoritePercent = null;
    target.favoritePrice = null;
    target.emptyLayout = null;
    target.emptyIcon = null;
    target.emptyTitle = null;
    target.emptyBody = null;
    target.mFrameLayout = null;
    target.mProductLayoutDetail = null;
    target.emptyCheck = null;

    // Detaching the listeners drops the inner classes' references to the fragment held by the
    // views.
    viewShowHow.setOnClickListener(null);
    viewShowHow = null;
    viewAddAnotherProduct.setOnClickListener(null);
    viewAddAnotherProduct = null;
    viewOpenProductDetails.setOnClickListener(null);
    viewOpenProductDetails = null;
  }
}
