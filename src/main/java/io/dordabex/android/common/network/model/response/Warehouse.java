/*
 * Holds a warehouse's id and name, which Gson fills from the JSON keys "id" and "name". The pair
 * can also travel between Android components through a Parcel.
 */
package io.dordabex.android.common.network.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Warehouse a product ships from, by id and name.
 */
public class Warehouse implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    public Warehouse() {
    }

    public Warehouse(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, id then name. Reordering either
     * side swaps the two values.
     */
    protected Warehouse(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    /**
     * Android calls this through Parcelable to rebuild a Warehouse, or an empty array of them,
     * from a Parcel.
     */
    public static final Creator<Warehouse> CREATOR = new Creator<Warehouse>() {
        @Override
        public Warehouse createFromParcel(Parcel source) {
            return new Warehouse(source);
        }

        @Override
        public Warehouse[] newArray(int size) {
            return new Warehouse[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }
}
