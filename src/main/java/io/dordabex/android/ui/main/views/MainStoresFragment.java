/*
 * Shows the shop list in a RecyclerView and opens a shop when it is tapped. onCreateView creates a
 * ShopsPresenter and sets this fragment as its view, onViewCreated fills the adapter from
 * presenter.api.getShops(), and each onResume calls loadShops, with this fragment implementing
 * StoresView's showStores and showEmptyView for the results. A store tap first asks Api.INSTANCE
 * for a redirect URL and then opens the shop's links through CommonUtils, while a favorite tap
 * writes the flag into Realm. onDestroyView detaches the presenter and clears the bindings.
 */
package io.dordabex.android.ui.main.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.common.fragment.BaseFragment;
import io.dordabex.android.common.fragment.ToolbarOptions;
import io.dordabex.android.common.network.api.Api;
import io.dordabex.android.common.network.api.RedirectResponse;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.common.utils.CommonUtils;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.ShopsModel;
import io.dordabex.android.ui.main.adapters.MainStoresAdapter;
import io.dordabex.android.ui.main.presenter.ShopsPresenter;
import io.dordabex.android.utils.preferences.SharedSystem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Silences nullness inspections for dereferences such as getActivity(), getContext() and
 * response.body().
 */
@SuppressWarnings("ConstantConditions")
public class MainStoresFragment extends BaseFragment implements ToolbarOptions, StoresView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;

    /**
     * Created in onCreateView rather than onCreate, so it is null until a view exists, which is
     * why onDestroyView checks it.
     */
    private ShopsPresenter presenter;

    private Unbinder unbinder;

    /**
     * Filled by appComponent.inject in onCreate; isBackVisible reads it.
     */
    @Inject
    protected SharedSystem utils;

    /**
     * Built in onViewCreated; showEmptyView reads its item count.
     */
    private MainStoresAdapter storesAdapter;

    public static MainStoresFragment newInstance() {
        return new MainStoresFragment();
    }

    /**
     * Bound to the empty_check click by MainStoresFragment_ViewBinding, so the empty state offers
     * a reload.
     */
    @OnClick(R.id.empty_check)
    public void tryAgain() {
        presenter.loadShops();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onOptionsItemSelected to receive the toolbar home item.
        setHasOptionsMenu(true);
        ((App) getActivity().getApplication()).appComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsUtils.Companion.setFragmentScreen(this, "stores_screen");
        View view = inflater.inflate(R.layout.fragment_shops, container, false);
        // A fresh presenter is made for each view, paired with clearing presenter.view in
        // onDestroyView.
        presenter = new ShopsPresenter(getContext());
        presenter.view = this;
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        // The adapter starts from the shops the repository already holds, and it gets the same
        // layout manager that is set on the recycler view below.
        storesAdapter = new MainStoresAdapter(presenter.api.getShops(), new MainStoresAdapter.StoreActionListener() {
            @Override
            public final void onStoreClick(ShopsModel shop) {
                logger.info("clickStore");
                if (shop != null) {
                    if (shop.getShopName() != null) {
                        AnalyticsUtils.Companion.logFragmentEvent(MainStoresFragment.this, "open_store_tab_event", shop.getShopName());
                    }
                    try {
                        // The stored "ptk" value, or "noPTK" when none is saved, is sent with the
                        // redirect request.
                        String ptk = getActivity().getSharedPreferences("io.dordabex.shared", Context.MODE_PRIVATE).getString("ptk", "noPTK");
                        // URLDecoder.decode throws NullPointerException on a null promotion URL,
                        // which the catch below turns into opening the stored links.
                        String redirectLink = URLDecoder.decode(shop.getWebUrlPromotion(), "UTF-8");
                        // Takes the text between "target_url=" and "&dp", then drops the key. With
                        // "a?target_url=X&dp=1" this gives "X". If either marker is missing,
                        // indexOf returns -1 and substring throws, and the store is opened with
                        // its stored links instead.
                        String target_url = redirectLink.substring(redirectLink.indexOf("target_url="), redirectLink.indexOf("&dp")).replace("target_url=", "");
                        // The request runs asynchronously, and both callbacks end by calling
                        // openLink, so the shop opens whether or not the redirect resolves.
                        Api.INSTANCE.requestRedirect(ptk, "store", target_url).enqueue(new Callback<RedirectResponse>() {
                            @Override
                            public final void onResponse(Call<RedirectResponse> call, Response<RedirectResponse> response) {
                                // Only a 2xx HTTP status replaces the links; both the promotion
                                // and plain web URLs take the returned redirectUrl, so openLink
                                // sees it in either web slot.
                                if (response.raw().isSuccessful()) {
                                    shop.setWebUrlPromotion(response.body().redirectUrl);
                                    shop.setWebUrl(response.body().redirectUrl);
                                }
                                // Arguments go in the order promotion deep link, promotion web
                                // URL, deep link, web URL.
                                CommonUtils.Companion.openLink(getContext(), shop.getDeepLinkPromotion(), shop.getWebUrlPromotion(), shop.getDeepLink(), shop.getWebUrl());
                            }

                            @Override
                            public final void onFailure(Call<RedirectResponse> call, Throwable t) {
                                t.printStackTrace();
                                // On a network failure the shop's links are passed on unchanged.
                                CommonUtils.Companion.openLink(getContext(), shop.getDeepLinkPromotion(), shop.getWebUrlPromotion(), shop.getDeepLink(), shop.getWebUrl());
                            }
                        });
                    } catch (UnsupportedEncodingException | IndexOutOfBoundsException | NullPointerException e) {
                        e.printStackTrace();
                        // Covers a failed decode, a missing "target_url=" or "&dp" marker, and a
                        // null URL or null activity, all falling back to the stored links.
                        CommonUtils.Companion.openLink(getContext(), shop.getDeepLinkPromotion(), shop.getWebUrlPromotion(), shop.getDeepLink(), shop.getWebUrl());
                    }
                }
            }

            @Override
            public final void onFavoriteClick(ShopsModel shop) {
                ProductRepository repository = presenter.api;
                repository.realm.beginTransaction();
                // The Realm copy is matched by shopId and gets the clicked shop's check state;
                // when no stored copy exists the transaction commits with no change.
                ShopsModel storedShop = repository.realm.where(ShopsModel.class).equalTo("shopId", shop.getShopId()).findFirst();
                if (storedShop != null) {
                    storedShop.setShopCheck(shop.isShopCheck());
                }
                repository.realm.commitTransaction();
            }
        }, layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(storesAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the list is reloaded each time the
        // fragment returns.
        presenter.loadShops();
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // Removes the presenter's reference to this fragment, set in onCreateView, before the
            // views are unbound.
            presenter.view = null;
        }
        // Null when onCreateView never ran, so there is nothing to unbind.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public final boolean isBackVisible() {
        // The back arrow shows only when the remote config state equals exactly "alibrowser".
        return utils.getRemoteConfigState().equals("alibrowser");
    }

    @Override
    public final boolean isTitleVisible() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.application_name);
    }

    @Override
    public final boolean isSearchVisible() {
        return false;
    }

    @Override
    public final boolean isToolbarMenuVisible() {
        return false;
    }

    @Override
    public final void showStores(List<ShopsModel> stores) {
        // A null or empty list, or a call before the views and adapter exist, leaves the current
        // contents alone; a non-empty list hides the empty layout and replaces the adapter's
        // shops.
        if (recyclerView != null && storesAdapter != null && stores != null && stores.size() > 0) {
            if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE)
                emptyLayout.setVisibility(View.GONE);
            storesAdapter.setStores(stores);
        }
    }

    @Override
    public final void showEmptyView() {
        // The empty layout appears only when the adapter holds no shops, so a failed reload keeps
        // a list that is already shown.
        if (emptyLayout != null && storesAdapter.getItemCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item dismisses this screen; true is returned for every item, so each selection
        // counts as handled here.
        if (item.getItemId() == android.R.id.home)
            AppUtils.Companion.dismissSafely(getFragmentManager());
        return true;
    }
}
