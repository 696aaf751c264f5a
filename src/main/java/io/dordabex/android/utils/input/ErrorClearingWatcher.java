package io.dordabex.android.utils.input;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the error of an input as soon as the user types in it, then runs the given action.
 */
public final class ErrorClearingWatcher implements TextWatcher {

    private final TextInputLayout input;
    private final Runnable onChanged;

    public ErrorClearingWatcher(TextInputLayout input, Runnable onChanged) {
        this.input = input;
        this.onChanged = onChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, including text set from code, not only typing.
        input.setErrorEnabled(false);
        // Runs after the error is cleared, so the action never sees the old error.
        onChanged.run();
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
