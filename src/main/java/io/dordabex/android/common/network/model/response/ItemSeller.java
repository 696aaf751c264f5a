/*
 * Carries a seller's details, including a nested seller check object, from a JSON response into
 * app code and across Android components as a Parcelable. Every field is marked @Expose, so each
 * one is still read and written when the Gson in use is built to skip fields without that
 * annotation. The Parcel constructor and writeToParcel share one field order, with the nested
 * check parcelled in the middle.
 */
package io.dordabex.android.common.network.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemSeller implements Parcelable
{

    @SerializedName("id") @Expose
    private String id;

    @SerializedName("name") @Expose
    private String name;

    /**
     * Score, mood and complaint count are held as strings; this class does no numeric parsing of
     * them.
     */
    @SerializedName("score") @Expose
    private String score;

    @SerializedName("scoreMood") @Expose
    private String scoreMood;

    /**
     * The field shares its name with its type; in expressions inside this class the bare name
     * refers to the field, while ItemSellerCheck.class still refers to the type.
     */
    @SerializedName("sellerCheck") @Expose
    private ItemSellerCheck ItemSellerCheck;

    @SerializedName("complaintsCount") @Expose
    private String complaintsCount;

    @SerializedName("complaintsUrl") @Expose
    private String complaintsUrl;

   /**
    * 
    * @return
    *     The id
    */
    public String getId() {
        return id;
    }

   /**
    * 
    * @param id
    *     The id
    */
    public void setId(String id) {
        this.id = id;
    }

   /**
    * 
    * @return
    *     The name
    */
    public String getName() {
        return name;
    }

   /**
    * 
    * @param name
    *     The name
    */
    public void setName(String name) {
        this.name = name;
    }

   /**
    * 
    * @return
    *     The score
    */
    public String getScore() {
        return score;
    }

   /**
    * 
    * @param score
    *     The score
    */
    public void setScore(String score) {
        this.score = score;
    }

   /**
    * 
    * @return
    *     The scoreMood
    */
    public String getScoreMood() {
        return scoreMood;
    }

   /**
    * 
    * @param scoreMood
    *     The scoreMood
    */
    public void setScoreMood(String scoreMood) {
        this.scoreMood = scoreMood;
    }

   /**
    * 
    * @return
    *     The ItemSellerCheck
    */
    public ItemSellerCheck getItemSellerCheck() {
        return ItemSellerCheck;
    }

   /**
    * 
    * @param ItemSellerCheck
    *     The ItemSellerCheck
    */
    public void setItemSellerCheck(ItemSellerCheck ItemSellerCheck) {
        this.ItemSellerCheck = ItemSellerCheck;
    }

   /**
    * 
    * @return
    *     The complaintsCount
    */
    public String getComplaintsCount() {
        return complaintsCount;
    }

   /**
    * 
    * @param complaintsCount
    *     The complaintsCount
    */
    public void setComplaintsCount(String complaintsCount) {
        this.complaintsCount = complaintsCount;
    }

   /**
    * 
    * @return
    *     The complaintsUrl
    */
    public String getComplaintsUrl() {
        return complaintsUrl;
    }

   /**
    * 
    * @param complaintsUrl
    *     The complaintsUrl
    */
    public void setComplaintsUrl(String complaintsUrl) {
        this.complaintsUrl = complaintsUrl;
    }

    @Override
    public String toString() {
        // Prints score and complaint count without quotes, unlike the other text fields, and uses
        // the nested check's own toString.
        return "ItemSeller{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", score=" + score +
                ", scoreMood='" + scoreMood + '\'' +
                ", ItemSellerCheck=" + ItemSellerCheck +
                ", complaintsCount=" + complaintsCount +
                ", complaintsUrl='" + complaintsUrl + '\'' +
                '}';
    }

    public ItemSeller() {
    }

    /**
     * Reads in the same order writeToParcel writes: four strings, the nested check, then two
     * strings; changing one side without the other shifts every later field.
     */
    protected ItemSeller(Parcel in) {
        id = in.readString();
        name = in.readString();
        score = in.readString();
        scoreMood = in.readString();
        // The class loader lets the Parcel find the nested type's CREATOR from the class name
        // written with it; a null check written on the other side reads back as null.
        ItemSellerCheck = in.readParcelable(ItemSellerCheck.class.getClassLoader());
        complaintsCount = in.readString();
        complaintsUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(score);
        dest.writeString(scoreMood);
        dest.writeParcelable(ItemSellerCheck, flags);
        dest.writeString(complaintsCount);
        dest.writeString(complaintsUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild sellers from a Parcel and to create arrays of
     * them.
     */
    public static final Parcelable.Creator<ItemSeller> CREATOR = new Parcelable.Creator<ItemSeller>() {
        @Override
        public ItemSeller createFromParcel(Parcel source) {
            return new ItemSeller(source);
        }

        @Override
        public ItemSeller[] newArray(int size) {
            return new ItemSeller[size];
        }
    };
}
