/*
 * Shows a dialog with a title, a description, a cancel view and up to two buttons, whose texts and
 * listeners can be set before or after the view exists. Each setter stores the value in a field
 * and calls the matching update method, which writes to the view only once onCreateView has looked
 * that view up. onCreateView then runs every update method, so values set earlier reach the views.
 * A control whose text is null is hidden with GONE; otherwise it is shown and wired to a handler
 * that passes this fragment to its listener.
 */
package io.dordabex.android.common.utils.feed;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import io.dordabex.android.common.R;

public final class AlertDialogFragment extends DialogFragment {

    /**
     * Shared callback for the cancel view and both buttons; it receives the dialog instance whose
     * control was clicked.
     */
    public interface ButtonClickListener {
        void onClick(AlertDialogFragment alertDialogFragment);
    }

    /**
     * View references stay null until onCreateView, which is why every update method checks them
     * before writing.
     */
    private TextView titleView;
    private TextView descriptionView;

    private TextView cancelView;
    private Button firstButton;

    private Button secondButton;

    /**
     * Pending values that outlive inflation; onCreateView copies them into the views, and a null
     * button text means that control is hidden.
     */
    private String titleText;
    private String descriptionText;
    private String cancelText;
    private String firstText;
    private String secondText;

    private ButtonClickListener cancelListener;
    private ButtonClickListener firstListener;
    private ButtonClickListener secondListener;

    /**
     * Wraps one dialog created eagerly; every setter changes that same instance and returns the
     * builder, and the dialog field is what callers show. Setters called after the dialog is shown
     * update its views at once.
     */
    public final static class Builder {

        public final AlertDialogFragment dialog = new AlertDialogFragment();

        public final Builder setTitle(String title) {
            dialog.titleText = title;
            dialog.updateTitle();
            return this;
        }

        public final Builder setDescription(String description) {
            dialog.descriptionText = description;
            dialog.updateDescription();
            return this;
        }

        /**
         * Null text hides the cancel view; with non-null text a click calls the listener directly,
         * so a shown control needs a listener.
         */
        public final Builder setCancelButton(String text, ButtonClickListener listener) {
            dialog.cancelText = text;
            dialog.cancelListener = listener;
            dialog.updateCancelButton();
            return this;
        }

        public final Builder setFirstButton(String text, ButtonClickListener listener) {
            dialog.firstText = text;
            dialog.firstListener = listener;
            dialog.updateFirstButton();
            return this;
        }

        public final Builder setSecondButton(String text, ButtonClickListener listener) {
            dialog.secondText = text;
            dialog.secondListener = listener;
            dialog.updateSecondButton();
            return this;
        }

    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is not attached to container and the returned view is the layout
        // root, so the ids below are looked up from it.
        final View view = LayoutInflater.from(getContext()).
                inflate(R.layout.alert_layout, container, false);

        // Each lookup is followed right away by its update so text given to the builder before
        // inflation is applied to the new view.
        titleView = view.findViewById(R.id.alert_title);
        updateTitle();
        descriptionView = view.findViewById(R.id.alert_description);
        updateDescription();
        cancelView = view.findViewById(R.id.alert_cancel);
        updateCancelButton();
        firstButton = view.findViewById(R.id.alert_first_button);
        updateFirstButton();
        secondButton = view.findViewById(R.id.alert_second_button);
        updateSecondButton();

        return view;
    }

    private void updateTitle() {
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }

    private void updateDescription() {
        if (descriptionView != null) {
            descriptionView.setText(descriptionText);
        }
    }

    /**
     * Does nothing before inflation; otherwise shows and wires the view when text is set, or hides
     * it with GONE so it takes no space.
     */
    private void updateCancelButton() {
        if (cancelView != null) {
            if (cancelText != null) {
                cancelView.setVisibility(View.VISIBLE);
                cancelView.setText(cancelText);
                cancelView.setOnClickListener(this::onCancelClicked);
            } else {
                cancelView.setVisibility(View.GONE);
            }
        }
    }

    private void onCancelClicked(View view) {
        cancelListener.onClick(this);
    }

    private void updateFirstButton() {
        if (firstButton != null) {
            if (firstText != null) {
                firstButton.setVisibility(View.VISIBLE);
                firstButton.setText(firstText);
                firstButton.setOnClickListener(this::onFirstClicked);
            } else {
                firstButton.setVisibility(View.GONE);
            }
        }
    }

    private void onFirstClicked(View view) {
        firstListener.onClick(this);
    }

    private void updateSecondButton() {
        if (secondButton != null) {
            if (secondText != null) {
                secondButton.setVisibility(View.VISIBLE);
                secondButton.setText(secondText);
                secondButton.setOnClickListener(this::onSecondClicked);
            } else {
                secondButton.setVisibility(View.GONE);
            }
        }
    }

    private void onSecondClicked(View view) {
        secondListener.onClick(this);
    }

    /**
     * Static counterpart of the builder's setSecondButton for an existing dialog; it stores the
     * values and refreshes the button if already inflated.
     */
    public static void setSecondButton(AlertDialogFragment alertDialogFragment, String text, ButtonClickListener action) {
        alertDialogFragment.secondText = text;
        alertDialogFragment.secondListener = action;
        alertDialogFragment.updateSecondButton();
    }

}
