/*
 * Receives the region list, the selected region, a currency message and a notification status to
 * display.
 */
package io.dordabex.android.ui.settings.views;

import io.dordabex.android.network.models.response.RegionModel;

import java.util.ArrayList;

public interface RegionListView {
    void setSelectedRegion(RegionModel regionResponse);

    /**
     * The flag is a boxed Boolean, so null can be passed.
     */
    void setNotificationStatus(Boolean cnPlus);

    void setSelectedCurrency(String message);

    void setRegions(ArrayList<RegionModel> regionList);
}
