/*
 * Holds one showcase category parsed from the server's JSON, with enabled and disabled icon URLs
 * mapped to iconUrlCheck and iconUrlUncheck, and lets it pass between Android components as a
 * Parcelable. The CREATOR rebuilds an instance through the Parcel constructor, which must read the
 * four strings in the order writeToParcel writes them.
 */
package io.dordabex.android.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShowcaseCategoryModel implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * The JSON keys iconUrlEnabled and iconUrlDisabled become iconUrlCheck and iconUrlUncheck, for
     * the checked and unchecked states.
     */
    @SerializedName("iconUrlEnabled")
    private String iconUrlCheck;

    @SerializedName("iconUrlDisabled")
    private String iconUrlUncheck;

    /**
     * No-argument constructor that Gson can use when parsing the category list.
     */
    public ShowcaseCategoryModel() {

    }

    public ShowcaseCategoryModel(String id, String name, String iconUrlCheck, String iconUrlUncheck) {
        this.id = id;
        this.name = name;
        this.iconUrlCheck = iconUrlCheck;
        this.iconUrlUncheck = iconUrlUncheck;
    }

    /**
     * Reads id, name, checked icon and unchecked icon in the same order that writeToParcel writes
     * them, and any change to one side must be mirrored in the other.
     */
    protected ShowcaseCategoryModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.iconUrlCheck = in.readString();
        this.iconUrlUncheck = in.readString();
    }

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

    public String getIconUrlCheck() {
        return iconUrlCheck;
    }

    public void setIconUrlCheck(String iconUrlCheck) {
        this.iconUrlCheck = iconUrlCheck;
    }

    public String getIconUrlUncheck() {
        return iconUrlUncheck;
    }

    public void setIconUrlUncheck(String iconUrlUncheck) {
        this.iconUrlUncheck = iconUrlUncheck;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(iconUrlCheck);
        dest.writeString(iconUrlUncheck);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<ShowcaseCategoryModel> CREATOR = new Creator<ShowcaseCategoryModel>() {
        @Override
        public ShowcaseCategoryModel createFromParcel(Parcel in) {
            return new ShowcaseCategoryModel(in);
        }

        @Override
        public ShowcaseCategoryModel[] newArray(int size) {
            return new ShowcaseCategoryModel[size];
        }
    };
}
