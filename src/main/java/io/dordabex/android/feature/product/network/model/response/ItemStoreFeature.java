/*
 * Carries a store's id, name, score and score mood as strings, bound from JSON by field name and
 * passed between components through Parcel.
 */
package io.dordabex.android.feature.product.network.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemStoreFeature implements Parcelable {


    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Kept as text; getProc in the product model appends a percent sign to it as is.
     */
    @Expose
    @SerializedName("score")
    private String score;

    /**
     * The product model maps "positive" and "neutral" to their own badges, and any other non-null
     * value to the red one.
     */
    @Expose
    @SerializedName("scoreMood")
    private String scoreMood;

    /**
     * Matches the JSON key of the id field.
     */
    public final static String ID = "id";

    public String getId() {
        return id;
    }

    public void setId(String Id) {
        this.id = Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String Name) {
        this.name = Name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String Score) {
        this.score = Score;
    }

    public String getScoreMood() {
        return scoreMood;
    }

    public void setScoreMood(String ScoreMood) {
        this.scoreMood = ScoreMood;
    }

    @Override
    public String toString() {
        return "ItemFavoriteStoreRealm{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", score='" + score + '\'' +
                ", scoreMood='" + scoreMood + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The four strings are written in a fixed order that the Parcel constructor reads back;
     * changing one side alone shifts every field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.score);
        dest.writeString(this.scoreMood);
    }

    /**
     * Reads in the order writeToParcel wrote: id, name, score, score mood.
     */
    public ItemStoreFeature(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.score = in.readString();
        this.scoreMood = in.readString();
    }

    public static final Creator<ItemStoreFeature> CREATOR = new Creator<ItemStoreFeature>() {
        @Override
        public ItemStoreFeature createFromParcel(Parcel source) {
            return new ItemStoreFeature(source);
        }

        @Override
        public ItemStoreFeature[] newArray(int size) {
            return new ItemStoreFeature[size];
        }
    };
}
