/*
 * A simple confirmation screen showing a title, a subtitle and a button whose texts come from the
 * arguments bundle built by newInstance. Pressing the button, choosing the home menu item, or, on
 * tablets, tapping the host toolbar's navigation icon all pop the back stack through
 * ConnectivityHelper.safePopBackStack. The fragment injects its SharedSystem in onCreate, which
 * must happen before onViewCreated reads the tablet flag.
 */
package io.dordabex.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.common.fragment.BaseFragment;
import io.dordabex.android.common.fragment.ToolbarHost;
import io.dordabex.android.common.utils.ConnectivityHelper;
import io.dordabex.android.utils.preferences.SharedSystem;

public class ChangeActionFragment extends BaseFragment {

    /**
     * Argument keys are prefixed with the class's simple name, so they cannot collide with other
     * fragments' keys in a shared bundle.
     */
    private final static String ARG_TITLE_KEY = ChangeActionFragment.class.getSimpleName() + ".ARG_TITLE";
    private final static String ARG_SUBTITLE_KEY = ChangeActionFragment.class.getSimpleName() + ".ARG_SUBTITLE";
    private final static String ARG_TEXT_BUTTON_KEY = ChangeActionFragment.class.getSimpleName() + ".ARG_TEXT_BUTTON";

    @BindView(R.id.title) TextView title;
    @BindView(R.id.subtitle) TextView subtitle;
    @BindView(R.id.btn_done) Button btnDone;
    @Inject public SharedSystem filters;
    protected ToolbarHost host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ToolbarHost) {
            host = (ToolbarHost) context;
        }
    }

    @Override
    public void onDetach() {
        host = null;
        super.onDetach();
    }

    /**
     * Any of the three strings may be null, and the matching view then gets null text.
     */
    public static ChangeActionFragment newInstance(String title, String subtitle, String textButton) {
        ChangeActionFragment fragment = new ChangeActionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE_KEY, title);
        args.putString(ARG_SUBTITLE_KEY, subtitle);
        args.putString(ARG_TEXT_BUTTON_KEY, textButton);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App)getActivity().getApplication()).appComponent.inject(this);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_action_change, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the views keep the text from the layout.
        if (getArguments() != null) {
            title.setText(getArguments().getString(ARG_TITLE_KEY));
            subtitle.setText(getArguments().getString(ARG_SUBTITLE_KEY));
            btnDone.setText(getArguments().getString(ARG_TEXT_BUTTON_KEY));
        }
        // On tablets the host toolbar's navigation icon also closes this screen.
        if (filters.isTablet()) {
            host.getToolbar().setNavigationOnClickListener(this::onNavigationClick);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                ConnectivityHelper.safePopBackStack(getFragmentManager());
                break;
        }
        // Returns true for every item, so no item is passed on to other handlers.
        return true;
    }

    @OnClick(R.id.btn_done) public void onChangeClick() {
        ConnectivityHelper.safePopBackStack(getFragmentManager());
    }

    private void onNavigationClick(View view) {
        ConnectivityHelper.safePopBackStack(getFragmentManager());
    }
}
