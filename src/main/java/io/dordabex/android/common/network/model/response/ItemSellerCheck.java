/*
 * Holds a seller trust level, a conclusion text and a list of reasons, read from JSON by Gson and
 * passed between components as a Parcelable. The two strings are parcelled first, then the reason
 * list element by element, and the Parcel constructor reads them back in that order.
 */
package io.dordabex.android.common.network.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ItemSellerCheck implements Parcelable
{

    @SerializedName("trustLevel") @Expose
    private String trustLevel;

    @SerializedName("conclusion") @Expose
    private String conclusion;

    /**
     * Starts empty so a newly built instance never reports a null list.
     */
    @SerializedName("reasons") @Expose
    private List<ItemSellerReason> reasons = new ArrayList<ItemSellerReason>();

    public String getTrustLevel() {
        return trustLevel;
    }

    public void setTrustLevel(String trustLevel) {
        this.trustLevel = trustLevel;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public List<ItemSellerReason> getReasons() {
        return reasons;
    }

    public void setReasons(List<ItemSellerReason> reasons) {
        this.reasons = reasons;
    }

    @Override
    public String toString() {
        return "ItemSellerCheck{" +
                "trustLevel='" + trustLevel + '\'' +
                ", conclusion='" + conclusion + '\'' +
                ", reasons=" + reasons +
                '}';
    }

    public ItemSellerCheck() {
    }

    protected ItemSellerCheck(Parcel in) {
        trustLevel = in.readString();
        conclusion = in.readString();
        // readList appends into the list it is given, so a fresh empty list is created first; a
        // check written with two reasons reads back as a list of exactly those two.
        this.reasons = new ArrayList<ItemSellerReason>();
        in.readList(this.reasons, ItemSellerReason.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trustLevel);
        dest.writeString(conclusion);
        // writeList records each reason's class name with its data, which is why the reader passes
        // the ItemSellerReason class loader.
        dest.writeList(reasons);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ItemSellerCheck> CREATOR = new Parcelable.Creator<ItemSellerCheck>() {
        @Override
        public ItemSellerCheck createFromParcel(Parcel source) {
            return new ItemSellerCheck(source);
        }

        @Override
        public ItemSellerCheck[] newArray(int size) {
            return new ItemSellerCheck[size];
        }
    };
}
