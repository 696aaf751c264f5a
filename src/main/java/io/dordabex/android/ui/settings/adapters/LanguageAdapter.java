/*
 * Lists languages as rows with a localized name, a check mark on the language matching the current
 * locale, and a progress bar. Each row's layout carries its position as a tag. A click reads that
 * tag, passes the language code at that index to the LanguageChangeListener, and then shows that
 * row's progress bar. The display name is not stored in the model; binding resolves it by resource
 * name at run time.
 */
package io.dordabex.android.ui.settings.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.dordabex.android.R;
import io.dordabex.android.network.models.response.ItemLanguage;
import io.dordabex.android.ui.settings.adapters.holders.LanguageViewHolder;
import io.dordabex.android.ui.settings.views.SettingsFragmentLanguage;
import io.dordabex.android.utils.LocaleContextWrapper;

import java.util.ArrayList;

public final class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private ArrayList<ItemLanguage> languages;

    private SettingsFragmentLanguage.LanguageChangeListener listener;

    public LanguageAdapter(
            ArrayList<ItemLanguage> languages,
            Context context,
            SettingsFragmentLanguage.LanguageChangeListener listener) {

        this.languages = languages;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final LanguageViewHolder mLanguageHolder = new LanguageViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragment_item_language, parent, false));

        mLanguageHolder.layout.setOnClickListener((view) -> {

            // The tag is set in onBindViewHolder, and a click can only come after binding, so it
            // holds the row's current index.
            int position = (int) view.getTag();

            this.listener.languageChange(languages.get(position)
                    .getCode());

            // Check for null
            if (mLanguageHolder.progressBar != null) {
                // Only switches from GONE to VISIBLE; a bar that is already visible or INVISIBLE
                // is left as it is.
                if (mLanguageHolder.progressBar.getVisibility() == View.GONE) {
                    mLanguageHolder.progressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        return mLanguageHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LanguageViewHolder languageHolder = (LanguageViewHolder) holder;
        // getIdentifier returns 0 when no string with that name exists in this package, and
        // setText with 0 then throws Resources.NotFoundException.
        int language = context.getResources()
                .getIdentifier(languages.get(position)
                        .getResName(), "string", context.getPackageName());

        languageHolder.languageText.setText(language);
        languageHolder.layout.setTag(position);

        // Only the language part of the locale is compared, e.g. a locale of de_AT gives "de",
        // which matches a row whose code is "de" but not one whose code is "de-AT".
        String lang = LocaleContextWrapper.Companion.getLocale(context)
                .getLanguage();

        if (languages.get(position)
                .getCode()
                .equals(lang)) {

            // Show check image
            languageHolder.checkLanguage.setVisibility(View.VISIBLE);

        } else {
            languageHolder.checkLanguage.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getItemCount() {
        return languages.size();
    }
}
