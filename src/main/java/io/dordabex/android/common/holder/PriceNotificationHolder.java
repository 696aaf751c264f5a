/*
 * Drives a product's price-notification settings row: a switch turns notifications on or off, and
 * two radio buttons choose between any price drop and a target price. The target price is entered
 * either as text in a price field or through a discount seekbar. Each edit of the price field is
 * parsed and pushed through a PublishSubject to an observer that recolors the field and enables
 * the save button only for prices between zero and the product's minimum price. bind loads a
 * product and must run before user input. It detaches listeners while it sets values and
 * reattaches them at the end. Switch, radio and save actions put the controls into a busy state
 * and report the choice to PriceNotificationListener, often only after an ExpandablePanel
 * animation finishes. The controls are re-enabled only when bind runs again.
 */
package io.dordabex.android.common.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import io.dordabex.android.common.R;
import io.dordabex.android.common.network.model.request.NotificationPrice;
import io.dordabex.android.common.network.model.response.ItemProductCommon;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.common.utils.feed.SeekbarCustom;
import io.dordabex.android.common.utils.feed.product.ExpandablePanel;
import io.dordabex.android.common.utils.format.NumberFormatter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;

/**
 * Holder to control notification layout
 */
public final class PriceNotificationHolder extends BaseViewHolder {

    /**
     * Callback for the host, which receives every on/off toggle and every price choice that this
     * holder dispatches.
     */
    public interface PriceNotificationListener {

        /**
         * On price limit changed
         * @param price new price limit
         * @param isPriceChange true if a price limit is set
         */
        void onPriceSelected(NotificationPrice price, boolean isPriceChange);

        /**
         * On notification turned on/off
         * @param isOn true if turned on
         */
        void onNotifyToggled(boolean isOn);
    }

    //default price limit as a share of the minimum price
    private static final double LIMIT_DIFF = 0.95;

    //price limit of the product, 0 if not set
    private double priceLimit;
    /**
     * Carries each parsed price from priceTextWatcher to the observer built by
     * createPriceObserver; it lives for the whole holder, while its subscription is removed in
     * reset and recreated in bind.
     */
    private PublishSubject<Double> priceSubject = PublishSubject.create();
    private TextView receiveText;
    private EditText priceEdit;
    private TextView currencySignView;
    private TextView savedText;
    private LinearLayout saveButtonLayout;
    private LinearLayout notifyWhenLayout;
    private LinearLayout priceDropLayout;
    private ImageView savedIcon;
    private ProgressBar savedProgress;
    private ProgressBar switchProgress;
    private ProgressBar priceDropProgress;
    private ProgressBar notifyWhenProgress;
    private ExpandablePanel priceDropPanel;
    private ExpandablePanel notifyWhenPanel;
    private Context context2;
    private SeekbarCustom discountSeekbar;
    private LinearLayout notificationLayout;
    private SwitchCompat notifySwitch;

    private RadioButton priceDropRadio;
    private RadioButton notifyWhenRadio;
    private PriceNotificationListener listener;

    /**
     * Placeholder product until bind replaces it, so minimum-price lookups made before bind parse
     * a null price as 0.
     */
    private ItemProductCommon product = new ItemProductCommon();

    private CompositeDisposable disposables;
    private DisposableObserver<Double> subscription;

    /**
     * Listeners are attached only after the subscription exists, so the first text change already
     * reaches the observer.
     */
    public PriceNotificationHolder(ViewGroup parent, PriceNotificationListener listener, Context context) {
        super(R.layout.holder_settings, parent);
        this.listener = listener;
        this.context2 = context;

        notificationLayout = itemView.findViewById(R.id.price_notification_layout);

        notifySwitch = itemView.findViewById(R.id.switch_compat);
        priceDropRadio = itemView.findViewById(R.id.radiobutton_price_drop);
        notifyWhenRadio = itemView.findViewById(R.id.radiobutton_notify_when);
        notifyWhenLayout = itemView.findViewById(R.id.layout_notify_when_price);
        priceDropLayout = itemView.findViewById(R.id.layout_notify_price_drop);

        priceEdit = itemView.findViewById(R.id.current_notification_price);
        currencySignView = itemView.findViewById(R.id.current_notification_price_sign);

        savedText = itemView.findViewById(R.id.saved_text);
        saveButtonLayout = itemView.findViewById(R.id.saved_button_layout);
        saveButtonLayout.setOnClickListener(this::onSaveClicked);
        savedIcon = itemView.findViewById(R.id.saved_icon);
        discountSeekbar = itemView.findViewById(R.id.discount_seekbar);
        notifyWhenPanel = itemView.findViewById(R.id.expandable_panel);
        priceDropPanel = itemView.findViewById(R.id.second_expandable_panel);
        receiveText = itemView.findViewById(R.id.notification_receive_text);

        savedProgress = itemView.findViewById(R.id.progress_saved_icon);
        switchProgress = itemView.findViewById(R.id.progress_switch_compat);
        priceDropProgress = itemView.findViewById(R.id.progress_radiobutton_price_drop);
        notifyWhenProgress = itemView.findViewById(R.id.progress_radiobutton_notify_when);

        // The decimals filter runs before the 15-character length limit; both must accept a change
        // for it to be applied.
        priceEdit.setFilters(new InputFilter[] {
                (source, start, end, dest, dstart, dend) -> filterPriceInput(source, start, end, dest, dstart, dend),
                new InputFilter.LengthFilter(15)
        });

        disposables = new CompositeDisposable();

        // Kept in its own field as well as in the composite, so reset can remove exactly this
        // observer and bind can tell whether it was disposed.
        subscription = priceSubject.subscribeWith(createPriceObserver());
        disposables.add(subscription);

        priceEdit.setOnKeyListener(this::onPriceKey);
        priceEdit.addTextChangedListener(priceTextWatcher);
        priceDropRadio.setOnCheckedChangeListener(priceDropListener);
        notifyWhenRadio.setOnCheckedChangeListener(notifyWhenListener);

        priceDropLayout.setOnClickListener(this::onPriceDropClicked);
        notifyWhenLayout.setOnClickListener(this::onNotifyWhenClicked);
    }

    /**
     * Builds the observer that restyles the price field for each parsed price; it is created again
     * in bind whenever reset has disposed the previous one.
     */
    private DisposableObserver<Double> createPriceObserver() {
        return new DisposableObserver<Double>() {
            @Override public void onComplete() {}

            @Override public void onError(Throwable e) {}

            @Override
            public void onNext(Double priceSubject) {
                // Valid means nonzero and strictly below the minimum price: with minimum 200, 150
                // enables saving, while 200, 250 and 0 show the red style and a disabled save
                // button.
                if (priceSubject < parsePrice(product.getMinPrice())
                        && priceSubject != 0) {
                    priceEdit.setTextColor(Color.parseColor("#4ebea9"));
                    priceEdit.setBackgroundResource(R.drawable.notify_layer);
                    discountSeekbar.setProgressColor(Color.parseColor("#4ebea9"));
                    applySavedState(1);
                } else {
                    priceEdit.setTextColor(Color.RED);
                    priceEdit.setBackgroundResource(R.drawable.notify_layer_second);
                    discountSeekbar.setProgressColor(Color.RED);
                    applySavedState(0);
                }
            }
        };
    }

    /**
     * Saves price on click on save
     */
    private void onSaveClicked(View v) {
        savePrice();
    }

    /**
     * Rejects an edit that would leave more than two digits after the decimal point. Dest "12.34"
     * plus "5" typed at the end gives "12.345", so the edit is rejected by returning an empty
     * string. Returning null keeps the typed text unchanged.
     */
    private static CharSequence filterPriceInput(CharSequence source, int start, int end,
                                                 Spanned dest, int dstart, int dend) {
        CharSequence newChars = source;
        // A lone comma is checked as a dot, so "12,345" is limited the same way; the comma itself
        // is still inserted as typed because the accepting path returns null.
        if (newChars.equals(",")) {
            newChars = ".";
        }
        // Removes the selected range (dstart to dend) from the current text, then inserts the new
        // characters at dstart, rebuilding the text the edit would produce.
        String oldChars = dest.toString().substring(0, dstart) +
                dest.toString().substring(dend, dest.toString().length());
        String result = oldChars.substring(0, dstart) + newChars.toString() +
                oldChars.substring(dstart, oldChars.length());

        if (result.contains(".") && result.substring(result.indexOf(".") + 1,
                result.length()).length() > 2) {
            return "";
        }

        return null;
    }

    /**
     * Saves price and hides keyboard when enter is pressed
     * @return always false
     */
    private boolean onPriceKey(View v, int keyCode, KeyEvent event) {
        // Returning false afterwards lets the key event continue to the EditText's normal
        // handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            savePrice();
            AppUtils.Companion.hideSoftInput(context2, priceEdit);
        }

        return false;
    }

    /**
     * Clicked on price drop layout
     */
    private void onPriceDropClicked(View v) {
        // Clicks on a row are ignored while either panel is not idle; checking the radio fires its
        // own listener, which does the work.
        if (arePanelsExpanded()) {
            if (!priceDropRadio.isChecked()) {
                priceDropRadio.setChecked(true);
            }
        }
    }

    /**
     * Clicked on notify when for price layout
     */
    private void onNotifyWhenClicked(View v) {
        if (arePanelsExpanded()) {
            if (!notifyWhenRadio.isChecked()) {
                notifyWhenRadio.setChecked(true);
            }
        }
    }

    //listener for notification toggle state. Switch enabled/disabled
    private CompoundButton.OnCheckedChangeListener notifyToggleListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

            // While a panel is not idle, the switch is flipped back with its listener detached, so
            // restoring the old value doesn't re-enter this method.
            if (!arePanelsExpanded()) {
                notifySwitch.setOnCheckedChangeListener(null);
                notifySwitch.setChecked(!isChecked);
                notifySwitch.setOnCheckedChangeListener(notifyToggleListener);
                return;
            }

            if (product == null) {
                return;
            }

            // Hides the switch behind its progress bar and disables the other controls until the
            // next bind.
            applyState(0);

            // With both prices known, the panels are toggled and the host is told only when the
            // notify-when panel finishes; without them there are no panels to animate, so the host
            // is told at once.
            if (product.getMaxPrice() != null && product.getMinPrice() != null) {
                if (notifyWhenRadio.isChecked()) {
                    priceDropPanel.toggle(null);
                }
                notifyWhenPanel.toggle(() -> dispatchToggle(isChecked));
            } else {
                if (listener != null) {
                    listener.onNotifyToggled(isChecked);
                }
            }
        }

        private void dispatchToggle(boolean isChecked) {
            if (listener != null) {
                listener.onNotifyToggled(isChecked);
            }
        }
    };

    //listener for radio button on price drop
    private CompoundButton.OnCheckedChangeListener priceDropListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
            // Unchecking the other radio calls notifyWhenListener with false, which does nothing,
            // so only the newly checked radio dispatches.
            if (isChecked) {
                priceDropPanel.toggle(this::dispatchPriceDrop);
                notifyWhenRadio.setChecked(false);
            }
        }

        // Busy state 1 is applied only after the panel toggle completes, and the host receives a
        // disabled limit of 0 in the product's currency.
        private void dispatchPriceDrop() {
            if (listener != null) {
                applyState(1);
                listener.onPriceSelected(new NotificationPrice(
                        false,
                        0,
                        product.getCurrency()
                ), false);
            }
        }
    };

    //listener for radio button on notify when
    private CompoundButton.OnCheckedChangeListener notifyWhenListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
            // The busy state is applied at once here, before the panel animation, unlike the
            // price-drop path.
            if (isChecked) {
                applyState(2);
                priceDropPanel.toggle(this::dispatchNotifyWhen);
                priceDropRadio.setChecked(false);
            }
        }

        private void dispatchNotifyWhen() {
            if (listener != null) {
                // Without a stored limit the target is 95% of the minimum price: with minimum 200
                // and priceLimit 0 the host receives 190.
                listener.onPriceSelected(new NotificationPrice(
                        true,
                        priceLimit != 0 ? priceLimit : (parsePrice(product.getMinPrice()) * LIMIT_DIFF),
                        product.getCurrency()
                ), true);
            }
        }
    };

    /**
     * Sets visibility and enabled state of the controls for the given state
     * @param newState new state
     */
    private void applyState(int newState) {
        // Only state -1, applied at the end of bind, restores visibility and enabled flags; states
        // 0 to 3 each hide one control behind a progress bar and disable the rest.
        switch (newState) {
            case -1: //initial state
                notifySwitch.setVisibility(View.VISIBLE);
                switchProgress.setVisibility(View.GONE);
                priceDropRadio.setVisibility(View.VISIBLE);
                priceDropProgress.setVisibility(View.GONE);
                notifyWhenRadio.setVisibility(View.VISIBLE);
                notifyWhenProgress.setVisibility(View.GONE);
                receiveText.setAlpha(1f);
                notifySwitch.setEnabled(true);
                notifyWhenLayout.setAlpha(1f);
                priceDropRadio.setClickable(true);
                priceDropLayout.setAlpha(1f);
                notifyWhenRadio.setClickable(true);
                // The first child of the price-drop panel is dimmed or restored as one unit, along
                // with the field, seekbar and save button.
                priceDropPanel.getChildAt(0).setAlpha(1f);
                priceEdit.setEnabled(true);
                discountSeekbar.setEnabled(true);
                saveButtonLayout.setEnabled(true);
                break;
            case 0: //for switch state
                notifySwitch.setVisibility(View.GONE);
                switchProgress.setVisibility(View.VISIBLE);
                notifyWhenLayout.setAlpha(0.3f);
                priceDropRadio.setClickable(false);
                priceDropLayout.setAlpha(0.3f);
                notifyWhenRadio.setClickable(false);
                priceDropPanel.getChildAt(0).setAlpha(0.3f);
                priceEdit.setEnabled(false);
                discountSeekbar.setEnabled(false);
                saveButtonLayout.setEnabled(false);
                break;
            case 1: //for price drop state
                priceDropRadio.setVisibility(View.GONE);
                priceDropProgress.setVisibility(View.VISIBLE);
                receiveText.setAlpha(0.3f);
                notifySwitch.setEnabled(false);
                notifyWhenLayout.setAlpha(0.3f);
                notifyWhenRadio.setClickable(false);
                priceDropPanel.getChildAt(0).setAlpha(0.3f);
                priceEdit.setEnabled(false);
                discountSeekbar.setEnabled(false);
                saveButtonLayout.setEnabled(false);
                break;
            case 2: //for notify when state
                notifyWhenRadio.setVisibility(View.GONE);
                notifyWhenProgress.setVisibility(View.VISIBLE);
                receiveText.setAlpha(0.3f);
                notifySwitch.setEnabled(false);
                priceDropLayout.setAlpha(0.3f);
                priceDropRadio.setClickable(false);
                priceDropPanel.getChildAt(0).setAlpha(0.3f);
                priceEdit.setEnabled(false);
                discountSeekbar.setEnabled(false);
                saveButtonLayout.setEnabled(false);
                break;
            case 3: //for saving state
                savedProgress.setVisibility(View.VISIBLE);
                receiveText.setAlpha(0.3f);
                notifySwitch.setEnabled(false);
                priceDropLayout.setAlpha(0.3f);
                priceDropRadio.setClickable(false);
                notifyWhenRadio.setClickable(false);
                priceDropPanel.getChildAt(0).setAlpha(0.3f);
                priceEdit.setEnabled(false);
                discountSeekbar.setEnabled(false);
                saveButtonLayout.setEnabled(false);
                break;
        }
    }

    /**
     * Saves price
     */
    private void savePrice() {
        // With no network a snackbar is shown and nothing is sent; with a network, the price is
        // sent only if it is above 0 and below the minimum price.
        if (AppUtils.Companion.isNetworkAvailable(context2)) {
            double price = parsePrice(priceEdit.getText().toString());
            // With minimum 100, an entered 99.99 goes into saving state 3 and is sent; 100 or 0 is
            // silently ignored.
            if (price < parsePrice(product.getMinPrice())
                    && price > 0) {
                applyState(3);
                listener.onPriceSelected(new NotificationPrice(true, price, product.getCurrency()), true);
            }
        } else {
            Snackbar snackbar = Snackbar.make(notificationLayout, R.string.internet_no_connection_title, Snackbar.LENGTH_LONG);
            // If a NullPointerException occurs while applying the custom font, it is swallowed, so
            // the snackbar still shows with its default typeface.
            try {
                TextView tv = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                Typeface typeface = ResourcesCompat.getFont(context2, R.font.roboto_regular);
                tv.setTypeface(typeface);
            } catch (NullPointerException e) {}

            snackbar.show();
        }
    }

    /**
     * TextWatcher for price edit. It sets price and update progress for seekbar if needed
     */
    private TextWatcher priceTextWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Percent is taken against the minimum price while the limit is below it, otherwise
            // against the limit: min 200, limit 0, text "190" gives 95; min 200, limit 250, text
            // "125" gives 50.
            double price = parsePrice(s.toString());

            int percent;
            if (priceLimit < parsePrice(product.getMinPrice())) {
                percent = (int) ((price / parsePrice(product.getMinPrice())) * 100);
            } else {
                percent = (int) ((price / priceLimit) * 100);
            }

            // Every change, including the text set by bind or by the seekbar, is published so the
            // color and save state follow the field.
            priceSubject.onNext(price);
            // The seekbar's text-watcher flag is cleared while its progress is updated and raised
            // again afterwards. When its seekbar state is false, progress is left unchanged and
            // only the state is set to true.
            discountSeekbar.setStateTextWatcher(false);
            if (discountSeekbar.getStateSeekBar()) {
                discountSeekbar.setSeekBarProgress(percent);
            } else {
                discountSeekbar.setStateSeekBar(true);
            }
            discountSeekbar.setStateTextWatcher(true);
        }

        @Override public void afterTextChanged(Editable s) {}
    };

    /**
     * Updates holder. Sets current price to edit
     */
    public void bind(ItemProductCommon notificationPrice,
            boolean isFreeShipping) {
        // reset disposes the observer through the composite, so a recycled holder subscribes a
        // fresh one before any text is set.
        if (subscription.isDisposed()) {
            subscription = priceSubject.subscribeWith(createPriceObserver());
            disposables.add(subscription);
        }
        product = notificationPrice;
        priceLimit = notificationPrice.getPriceLimit();
        // The switch shows on only if product push is enabled, the isFreeShipping flag is true,
        // and the system allows notifications for the app.
        boolean isAllNotificationOn = notificationPrice.isPushEnabled()
                && isFreeShipping && NotificationManagerCompat.from(context2).areNotificationsEnabled();

        // The listener is detached before setChecked so loading state doesn't fire
        // notifyToggleListener; it is reattached near the end of bind.
        notifySwitch.setOnCheckedChangeListener(null);
        notifySwitch.setChecked(isAllNotificationOn);

        double minPriceParsed = parsePrice(product.getMinPrice());
        currencySignView.setText(product.getCurrencySign());
        // Without a limit the seekbar starts at 95; otherwise at limit over minimum as a percent,
        // e.g. limit 150 with minimum 200 gives 75.
        discountSeekbar
                .setSeekBarProgress(priceLimit == 0 ? 95 : (int) ((priceLimit / minPriceParsed) * 100));
        if (priceLimit == 0) {
            // Setting the text runs priceTextWatcher and the observer, which may enable the save
            // button; the applySavedState(0) below then marks the loaded value as saved.
            priceEdit.setText(NumberFormatter.getStandardFormatter()
                    .format(minPriceParsed * LIMIT_DIFF, null));
        } else {
            priceEdit.setText(NumberFormatter.getStandardFormatter()
                    .format(priceLimit, null));
        }

        discountSeekbar.setPriceRange(product, priceLimit, minPriceParsed,
                                      f -> updatePriceFromPercent(minPriceParsed, f));
        applySavedState(0);

        // Both radio listeners are detached so restoring the stored choice neither toggles panels
        // nor notifies the host.
        notifyWhenRadio.setOnCheckedChangeListener(null);
        priceDropRadio.setOnCheckedChangeListener(null);

        if (product != null
                && product.getMaxPrice() != null
                && product.getMinPrice() != null) {

            if (notificationPrice.isPriceLimitEnabled()) {
                notifyWhenRadio.setChecked(true);
                priceDropRadio.setChecked(false);
            } else {
                priceDropRadio.setChecked(true);
                notifyWhenRadio.setChecked(false);
            }

            // Panel updates are posted to run later on the UI thread rather than inside bind.
            priceDropPanel.post(() -> updatePriceDropPanel(isAllNotificationOn, notificationPrice));
            notifyWhenPanel.post(() -> updateNotifyWhenPanel(isAllNotificationOn));
        } else {
            priceDropPanel.collapse();
            notifyWhenPanel.collapse();
        }

        notifyWhenRadio.setOnCheckedChangeListener(notifyWhenListener);
        priceDropRadio.setOnCheckedChangeListener(priceDropListener);
        notifySwitch.setOnCheckedChangeListener(notifyToggleListener);
        applyState(-1);
    }

    /**
     * Expands the price-drop panel only when notifications are on and a price limit is enabled;
     * every other combination collapses it.
     */
    private void updatePriceDropPanel(boolean isTurnedOn, ItemProductCommon notificationPrice) {
        if (priceDropPanel == null) {
            return;
        }

        if (isTurnedOn && notificationPrice.isPriceLimitEnabled()) {
            priceDropPanel.expand();
        } else {
            priceDropPanel.collapse();
        }
    }

    /**
     * Hides or shows notification panel
     * @param isTurnedOn true to show the panel
     */
    private void updateNotifyWhenPanel(boolean isTurnedOn) {
        if (notifyWhenPanel == null) {
            return;
        }

        if (isTurnedOn) {
            notifyWhenPanel.expand();
        } else {
            notifyWhenPanel.collapse();
        }
    }

    /**
     * The seekbar percent applies to the limit when it exceeds the minimum price, otherwise to the
     * minimum: minimum 200 at 90 percent writes 180 into the field, which then runs the text
     * watcher.
     */
    private void updatePriceFromPercent(double min, int percent) {
        if (priceLimit > min) {
            priceEdit.setText(NumberFormatter.getStandardFormatter().format(priceLimit * (percent / 100.0), null));
        } else {
            priceEdit.setText(NumberFormatter.getStandardFormatter().format(min * (percent / 100.0), null));
        }
    }

    /**
     * Parse price from string. In case it is null or could not parse then returns 0
     * @param value price which should be parsed
     * @return parsed double
     */
    private static double parsePrice(String value) {
        // A null value is parsed as "0", and an unparseable one yields 0, so callers always get a
        // number.
        value = value == null ? "0" : value;
        Double price = AppUtils.Companion.parsePrice(value);
        if (price == null) {
            price = 0d;
        }

        return price;
    }

    /**
     * State 0 marks the current price as saved and makes the button unclickable; state 1 offers
     * saving. Both hide the saving progress shown by applyState(3).
     */
    private void applySavedState(int newState) {
        switch (newState) {
            case 0: //saved and save button is disabled
                saveButtonLayout.setBackgroundResource(R.drawable.button_save_price_disable);
                saveButtonLayout.setClickable(false);
                savedIcon.setVisibility(View.VISIBLE);
                savedText.setText(R.string.product_settings_saved);
                savedProgress.setVisibility(View.GONE);
                break;
            case 1: //changed but not saved and saved button is enabled
                saveButtonLayout.setBackgroundResource(R.drawable.button_save_price_enabled);
                saveButtonLayout.setClickable(true);
                savedIcon.setVisibility(View.GONE);
                savedText.setText(R.string.product_settings_save);
                savedProgress.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * True only when both panels report idle; toggle and row clicks are ignored otherwise, so
     * panel animations are not restarted mid-way.
     */
    private boolean arePanelsExpanded() {
        return notifyWhenPanel.isIdle() && priceDropPanel.isIdle();
    }

    /**
     * Removing the subscription from the CompositeDisposable also disposes it, which is what makes
     * bind subscribe a new observer.
     */
    @Override public void reset() {
        super.reset();
        disposables.remove(subscription);
    }
}
