package io.dordabex.android.ui.settings.views;

import io.dordabex.android.network.models.response.RegionModel;

import java.util.ArrayList;

/**
 * The region list once it is available, or the loading error.
 */
public interface RegionPickerView {
    void showRegionsError();

    void showRegions(ArrayList<RegionModel> regionList);
}
