/*
 * Shows a placeholder screen with a message when there is no product to show, and hides the host's
 * toolbar while resumed. The message travels in the fragment arguments set by newInstance and is
 * applied after ButterKnife binds the layout; the binding is released in onDestroyView.
 */
package io.dordabex.android.ui.view.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.dordabex.android.R;
import io.dordabex.android.common.fragment.BaseFragment;
import io.dordabex.android.common.fragment.ToolbarHost;

public class ViewEmptyProductFragment extends BaseFragment {
    public static final String TAG = "ViewEmptyProductFragment";
    /**
     * Prefixed with the class name so the key is specific to this fragment within its argument
     * bundle.
     */
    private static final String ARG_TEXT = ViewEmptyProductFragment.class.getSimpleName() + ".ARG_TEXT";
    private Unbinder unbinder;
    @BindView(R.id.empty_product_message)
    TextView emptyProductMessage;

    protected ToolbarHost listener;

    /**
     * Putting the text in arguments rather than a field lets it survive when the system recreates
     * the fragment.
     */
    public static ViewEmptyProductFragment newInstance(String text) {
        ViewEmptyProductFragment fragment = new ViewEmptyProductFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when the host implements ToolbarHost and stays null otherwise.
        if (context instanceof ToolbarHost) {
            this.listener = (ToolbarHost) context;
        }
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment holds no reference to the activity it left.
        this.listener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_view_empty_product, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            String text = getArguments().getString(ARG_TEXT);
            // A missing or null text leaves whatever text the layout defines.
            if (text != null) {
                emptyProductMessage.setText(text);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dereferences the listener from onAttach, so the host must implement ToolbarHost.
        listener.getToolbar().setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view destroyed before onCreateView finished binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
