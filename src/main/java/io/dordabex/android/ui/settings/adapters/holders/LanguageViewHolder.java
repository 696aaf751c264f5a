/*
 * Holds the four views of one language row (name, check mark, clickable layout and progress bar),
 * which the constructor binds through ButterKnife. LanguageAdapter writes to them on bind and on
 * click.
 */
package io.dordabex.android.ui.settings.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.dordabex.android.R;

public class LanguageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.language_text)
    public TextView languageText;

    @BindView(R.id.check_language)
    public ImageView checkLanguage;

    @BindView(R.id.language_item_layout)
    public RelativeLayout layout;

    @BindView(R.id.progress_language)
    public ProgressBar progressBar;

    public LanguageViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
