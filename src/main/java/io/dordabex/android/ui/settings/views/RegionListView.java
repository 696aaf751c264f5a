package io.dordabex.android.ui.settings.views;

import io.dordabex.android.network.models.response.RegionModel;

import java.util.ArrayList;

public interface RegionListView {
    void onRegionSelected(RegionModel regionResponse);

    /**
     * cnPlus is a boxed Boolean, so implementations must allow for null.
     */
    void onSelectionChanged(Boolean cnPlus);

    void onMessage(String message);

    void showRegions(ArrayList<RegionModel> regionList);
}
