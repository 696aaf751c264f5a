/*
 * Pairs a mood label with a message text, readable by Gson and passable as a Parcelable; the
 * Parcel constructor reads mood and then message, matching the order writeToParcel writes them.
 */
package io.dordabex.android.common.network.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemSellerReason implements Parcelable {

    @SerializedName("mood")
    @Expose
    private String mood;

    @SerializedName("message")
    @Expose
    private String message;

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ItemSellerReason{" +
                "mood='" + mood + '\'' +
                ", message='" + message + '\'' +
                '}';
    }

    public ItemSellerReason() {

    }

    /**
     * Swapping these two reads without changing writeToParcel would put each message into mood and
     * each mood into message, with no error raised.
     */
    protected ItemSellerReason(Parcel in) {
        mood = in.readString();
        message = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mood);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild reasons from a Parcel, including inside a
     * seller check's list.
     */
    public static final Creator<ItemSellerReason> CREATOR = new Creator<ItemSellerReason>() {
        @Override
        public ItemSellerReason createFromParcel(Parcel in) {
            return new ItemSellerReason(in);
        }

        @Override
        public ItemSellerReason[] newArray(int size) {
            return new ItemSellerReason[size];
        }
    };
}
