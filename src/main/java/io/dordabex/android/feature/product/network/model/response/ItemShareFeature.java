/*
 * Adds an optional warehouse to the shared share model and exposes its id and name as flat
 * properties. The getters return null while no warehouse exists. Each setter creates a warehouse
 * holding only the given value if needed, so setting the id first and then the name fills the same
 * warehouse. The warehouse is parceled after the parent's fields.
 */
package io.dordabex.android.feature.product.network.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.dordabex.android.common.network.model.response.ItemShareCommon;
import io.dordabex.android.common.network.model.response.Warehouse;

public class ItemShareFeature extends ItemShareCommon {


    @Expose
    @SerializedName("warehouse")
    private Warehouse warehouse;

    public String getWarehouseId() {
        if (warehouse != null)
            return warehouse.getId();
        return null;
    }

    /**
     * With no warehouse yet, setWarehouseId("7") creates a Warehouse from "7" and null.
     */
    public void setWarehouseId(String Id) {
        if (warehouse != null) {
            warehouse.setId(Id);
        } else {
            warehouse = new Warehouse(Id, null);
        }
    }

    public String getWarehouseName() {
        if (warehouse != null)
            return warehouse.getName();
        return null;
    }

    public void setWarehouseName(String Name) {
        if (warehouse != null) {
            warehouse.setName(Name);
        } else {
            warehouse = new Warehouse(null, Name);
        }
    }

    protected ItemShareFeature(Parcel in) {
        super(in);
        // Read after the parent's fields, the order in which writeToParcel writes them.
        this.warehouse = in.readParcelable(Warehouse.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.warehouse, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ItemShareFeature> CREATOR = new Parcelable.Creator<ItemShareFeature>() {
        @Override
        public ItemShareFeature createFromParcel(Parcel source) {
            return new ItemShareFeature(source);
        }

        @Override
        public ItemShareFeature[] newArray(int size) {
            return new ItemShareFeature[size];
        }
    };
}
