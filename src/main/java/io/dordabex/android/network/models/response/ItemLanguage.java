/*
 * Holds one entry of a language list: a resource name, a language code and a check flag, the flag
 * probably showing which entry is chosen. It can be written to and read from a Parcel.
 */
package io.dordabex.android.network.models.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemLanguage implements Parcelable {

    private String resName;
    private String code;
    private boolean check;

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resName);
        dest.writeString(this.code);
        // The flag travels as one byte, 1 for true and 0 for false; the reading constructor treats
        // any nonzero byte as true.
        dest.writeByte(check ? (byte) 1 : (byte) 0);
    }

    public ItemLanguage() {
    }

    /**
     * Reads resName, code and then the flag byte, the order writeToParcel writes them.
     */
    protected ItemLanguage(Parcel in) {
        this.resName = in.readString();
        this.code = in.readString();
        this.check = in.readByte() != 0;
    }

    public static final Creator<ItemLanguage> CREATOR = new Creator<ItemLanguage>() {
        @Override
        public ItemLanguage createFromParcel(Parcel source) {
            return new ItemLanguage(source);
        }

        @Override
        public ItemLanguage[] newArray(int size) {
            return new ItemLanguage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
