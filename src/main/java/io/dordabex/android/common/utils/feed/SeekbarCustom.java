package io.dordabex.android.common.utils.feed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import io.dordabex.android.common.network.model.response.ItemProductCommon;

/**
 * Price limit bar: a seek bar from 0 to 100 percent of the product's price, with the discount it
 * stands for ("-5%") beside it. Moves made by the user are reported in percent; the holder turns
 * them back into a price.
 *
 * The two flags keep the bar and the price field from feeding each other: while the state of the
 * text watcher is false the bar is being set from the field and reports nothing, and a move of
 * the bar clears the state of the seek bar so the field, set from that move, does not set the bar
 * back.
 */
public class SeekbarCustom extends LinearLayout {

    public interface PercentChangeListener {
        void onPercentChanged(int percent);
    }

    private SeekBar seekBar;
    private TextView discountText;
    private PercentChangeListener listener;
    private boolean stateSeekBar = true;
    private boolean stateTextWatcher = true;

    public SeekbarCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        seekBar = new SeekBar(context);
        // With a maximum of 100, the progress is the percent itself.
        seekBar.setMax(100);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        discountText = new TextView(context);
        addView(discountText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Runs for every change, including ones set in code, so the discount text always
                // matches the bar.
                updateText(progress);
                // The flag is cleared before the listener runs, so the field update that the
                // listener causes already sees it.
                if (fromUser && stateTextWatcher && listener != null) {
                    stateSeekBar = false;
                    listener.onPercentChanged(progress);
                }
            }

            @Override public void onStartTrackingTouch(SeekBar bar) {}

            @Override public void onStopTrackingTouch(SeekBar bar) {}
        });
        updateText(seekBar.getProgress());
    }

    /**
     * The bar works in percent of the product's price (of the limit, when that is the higher),
     * which is how the listener converts a move back into a price.
     */
    public void setPriceRange(ItemProductCommon product, double priceLimit, double minPrice, PercentChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Values beyond the bar's ends are held at 0 or 100.
     */
    public void setSeekBarProgress(int percent) {
        // For example, 120 is held at 100 and -5 at 0.
        seekBar.setProgress(Math.max(0, Math.min(seekBar.getMax(), percent)));
        // setProgress reports no change when the value stays the same, so the text is also set
        // here.
        updateText(seekBar.getProgress());
    }

    public boolean getStateSeekBar() {
        return stateSeekBar;
    }

    public void setStateSeekBar(boolean stateSeekBar) {
        this.stateSeekBar = stateSeekBar;
    }

    public void setStateTextWatcher(boolean stateTextWatcher) {
        this.stateTextWatcher = stateTextWatcher;
    }

    public void setProgressColor(int color) {
        seekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        // A seek bar may have no thumb drawable.
        if (seekBar.getThumb() != null) {
            seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        discountText.setTextColor(color);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // LinearLayout does not pass setEnabled on to its children, so the bar and the text are
        // set one by one.
        super.setEnabled(enabled);
        seekBar.setEnabled(enabled);
        discountText.setEnabled(enabled);
    }

    private void updateText(int percent) {
        // Progress 95 shows "-5%", and 100 shows "-0%".
        discountText.setText("-" + (100 - percent) + "%");
    }
}
