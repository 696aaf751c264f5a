/*
 * Extends the common share model with an optional warehouse, which Gson fills from JSON and which
 * travels through Android parcels after the superclass's own fields. The warehouse id and name
 * accessors all go through that one nested object. The getters return null while it is absent, and
 * the setters create it on first write.
 */
package io.dordabex.android.network.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.dordabex.android.common.network.model.response.ItemShareCommon;
import io.dordabex.android.common.network.model.response.Warehouse;

public class ItemShare extends ItemShareCommon implements Parcelable {

    @SerializedName("warehouse")
    @Expose
    private Warehouse warehouse;

    public ItemShare() {
    }

    protected ItemShare(Parcel in) {
        super(in);
        // The read order must match writeToParcel: superclass fields first, then the warehouse, or
        // the parcel would be read out of step.
        warehouse = in.readParcelable(Warehouse.class.getClassLoader());
    }

    public static final Creator<ItemShare> CREATOR = new Creator<ItemShare>() {
        @Override
        public ItemShare createFromParcel(Parcel source) {
            return new ItemShare(source);
        }

        @Override
        public ItemShare[] newArray(int size) {
            return new ItemShare[size];
        }
    };

    public String getWarehouseId () {
        return warehouse != null ? warehouse.getId() : null;
    }

    public void setWarehouseId(String warehouseId) {
        if (warehouse != null) {
            warehouse.setId(warehouseId);
        } else {
            // Setting only the id creates a warehouse with a null name. A later setWarehouseName
            // fills the name into this same object instead of replacing it.
            warehouse = new Warehouse(warehouseId, null);
        }
    }

    public String getWarehouseName () {
        return warehouse != null ? warehouse.getName() : null;
    }

    public void setWarehouseName(String warehouseName) {
        if (warehouse != null) {
            warehouse.setName(warehouseName);
        } else {
            warehouse = new Warehouse(null, warehouseName);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.warehouse, flags);
    }
}
