/*
 * Country entry that Gson fills from "code", "name" and "priority", and that can cross between
 * Android components through a Parcel. headerText has no SerializedName, so Gson matches it by its
 * field name.
 */
package io.dordabex.android.network.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Country entry; a higher priority ranks it nearer the user. headerText is set only on the
 * list's header rows.
 */
public class RegionModel implements Parcelable {

  @SerializedName("code")
  private String code;

  @SerializedName("name")
  private String name;

  @SerializedName("priority")
  private int priority;

  private String headerText;

  public RegionModel() {
  }

  /**
   * Reads code, name, priority and headerText in exactly the order writeToParcel writes them. A
   * field added to one side must be added at the same place in the other, or every later value is
   * read from the wrong slot.
   */
  protected RegionModel(Parcel in) {
    this.code = in.readString();
    this.name = in.readString();
    this.priority = in.readInt();
    this.headerText = in.readString();
  }

  /**
   * Android uses this through Parcelable to rebuild single instances and arrays of them from a
   * Parcel.
   */
  public static final Creator<RegionModel> CREATOR = new Creator<RegionModel>() {
    @Override
    public RegionModel createFromParcel(Parcel source) {
      return new RegionModel(source);
    }

    @Override
    public RegionModel[] newArray(int size) {
      return new RegionModel[size];
    }
  };

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getPriority() {
    return priority;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public String getHeaderText() {
    return headerText;
  }

  public void setHeaderText(String headerText) {
    this.headerText = headerText;
  }

  @Override
  public int describeContents() {
    // Returns 0 because none of the fields is a file descriptor.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.code);
    dest.writeString(this.name);
    dest.writeInt(this.priority);
    dest.writeString(this.headerText);
  }
}
