/*
 * Parcelable, Gson-mapped model nesting a PayloadModel, which holds a list of ApplicationsModel
 * records (appId, installTime, updateTime, appVersion). Each level writes its fields to a Parcel
 * and rebuilds from that Parcel through a protected constructor and a CREATOR. The reads must
 * follow the writes in exactly the same order, or the restored object gets wrong values.
 */
package io.dordabex.android.network.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CashModel implements Parcelable {

  @SerializedName("name")
  private String name;

  @SerializedName("version")
  private int version;

  @SerializedName("payload")
  private PayloadModel payload;

  /**
   * Only the application list is supplied. name and version are fixed constants, so every instance
   * built this way has the same name and version 1.
   */
  public CashModel(List<PayloadModel.ApplicationsModel> applications) {
    name = "mobile-stats-task-1";
    version = 1;
    payload = new PayloadModel(applications);
  }


  /**
   * Wraps the given list as is, without copying it, so later changes to the caller's list show
   * through.
   */
  public static class PayloadModel implements Parcelable {
    @SerializedName("applications")
    private List<ApplicationsModel> applications;

    public PayloadModel(List<ApplicationsModel> applications) {
      this.applications = applications;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // writeTypedList writes a count followed by each element's own writeToParcel. A null list is
      // recorded as -1 and reads back as null.
      dest.writeTypedList(this.applications);
    }

    protected PayloadModel(Parcel in) {
      // This mirrors writeToParcel: ApplicationsModel.CREATOR rebuilds each element into a new
      // ArrayList.
      this.applications = in.createTypedArrayList(ApplicationsModel.CREATOR);
    }

    public static final Parcelable.Creator<PayloadModel> CREATOR = new Parcelable.Creator<PayloadModel>() {
      @Override
      public PayloadModel createFromParcel(Parcel source) {
        return new PayloadModel(source);
      }

      @Override
      public PayloadModel[] newArray(int size) {
        return new PayloadModel[size];
      }
    };

    public static class ApplicationsModel implements Parcelable {

      @SerializedName("appId")
      private String appId;

      @SerializedName("installTime")
      private String installTime;

      @SerializedName("updateTime")
      private String updateTime;

      @SerializedName("appVersion")
      private String appVersion;

      public ApplicationsModel(String appId, String installTime, String updateTime, String appVersion) {
        this.appId = appId;
        this.installTime = installTime;
        this.updateTime = updateTime;
        this.appVersion = appVersion;
      }

      @Override
      public int describeContents() {
        return 0;
      }

      /**
       * Writes four strings in the order appId, installTime, updateTime, appVersion. Null strings
       * are allowed and read back as null.
       */
      @Override
      public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appId);
        dest.writeString(this.installTime);
        dest.writeString(this.updateTime);
        dest.writeString(this.appVersion);
      }

      /**
       * All four values are strings, so reading in any other order than the write order would
       * silently swap values instead of failing.
       */
      protected ApplicationsModel(Parcel in) {
        this.appId = in.readString();
        this.installTime = in.readString();
        this.updateTime = in.readString();
        this.appVersion = in.readString();
      }

      public static final Parcelable.Creator<ApplicationsModel> CREATOR = new Parcelable.Creator<ApplicationsModel>() {
        @Override
        public ApplicationsModel createFromParcel(Parcel source) {
          return new ApplicationsModel(source);
        }

        @Override
        public ApplicationsModel[] newArray(int size) {
          return new ApplicationsModel[size];
        }
      };
    }
  }

  /**
   * Returns 0 because none of the three levels holds file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }


  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.name);
    dest.writeInt(this.version);
    // writeParcelable also records the payload's class name, so the reader needs a class loader
    // that can find PayloadModel.
    dest.writeParcelable(this.payload, flags);
  }

  protected CashModel(Parcel in) {
    this.name = in.readString();
    this.version = in.readInt();
    // Reads name, then version, then payload, matching the write order.
    this.payload = in.readParcelable(PayloadModel.class.getClassLoader());
  }

  public static final Parcelable.Creator<CashModel> CREATOR = new Parcelable.Creator<CashModel>() {
    @Override
    public CashModel createFromParcel(Parcel source) {
      return new CashModel(source);
    }

    @Override
    public CashModel[] newArray(int size) {
      return new CashModel[size];
    }
  };
}
