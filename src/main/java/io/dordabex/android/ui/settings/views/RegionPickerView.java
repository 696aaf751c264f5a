package io.dordabex.android.ui.settings.views;

import io.dordabex.android.network.models.response.RegionModel;

import java.util.ArrayList;

/**
 * Loading state, then the region list once it is available.
 */
public interface RegionPickerView {
    void showLoading();

    void showRegions(ArrayList<RegionModel> regionList);
}
