/*
 * Holds the same four store fields as the DBFlow model, but as a Realm object keyed by id, filled
 * by Gson and able to travel in a Parcel. Public getters and setters go through the realmGet$ and
 * realmSet$ accessors. On a plain object these read and write the fields directly, while a Realm
 * proxy subclass can override them to use managed storage. Parcel reading and writing go through
 * the same getters and setters.
 */
package io.dordabex.android.network.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.ItemFavoriteStoreRealmRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class ItemFavoriteStoreRealm extends RealmObject implements Parcelable, ItemFavoriteStoreRealmRealmProxyInterface {

    /**
     * Name of the primary-key field, spelled the same as the id field below.
     */
    public static final String ID = "id";

    @PrimaryKey
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("score")
    private String score;

    @Expose
    @SerializedName("scoreMood")
    private String scoreMood;

    public ItemFavoriteStoreRealm() {
        // Realm proxy subclasses set up their proxy state here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reading through realmGet$ instead of the field lets a managed proxy return the stored value,
     * not the unused Java field.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getScore() {
        return realmGet$score();
    }

    public void setScore(String score) {
        realmSet$score(score);
    }

    public String getScoreMood() {
        return realmGet$scoreMood();
    }

    public void setScoreMood(String scoreMood) {
        realmSet$scoreMood(scoreMood);
    }

    @Override
    public String toString() {
        return "ItemFavoriteStoreRealm{" +
            "id='" + realmGet$id() + '\'' +
            ", name='" + realmGet$name() + '\'' +
            ", score='" + realmGet$score() + '\'' +
            ", scoreMood='" + realmGet$scoreMood() + '\'' +
            '}';
    }

    /**
     * Rebuilds objects from a Parcel through the Parcel constructor, so its read order is what
     * counts.
     */
    public static final Parcelable.Creator<ItemFavoriteStoreRealm> CREATOR = new Parcelable.Creator<ItemFavoriteStoreRealm>() {
        @Override
        public final ItemFavoriteStoreRealm createFromParcel(Parcel p) {
            return new ItemFavoriteStoreRealm(p);
        }

        @Override
        public final ItemFavoriteStoreRealm[] newArray(int size) {
            return new ItemFavoriteStoreRealm[size];
        }
    };

    /**
     * Reads the four strings in the order writeToParcel writes them: id, name, score, scoreMood.
     * Changing the order on one side without the other would shift values into the wrong fields.
     */
    public ItemFavoriteStoreRealm(Parcel in) {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Values are set through the setters, so a proxy instance stores them through its own
        // accessors.
        setId(in.readString());
        setName(in.readString());
        setScore(in.readString());
        setScoreMood(in.readString());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(getId());
        parcel.writeString(getName());
        parcel.writeString(getScore());
        parcel.writeString(getScoreMood());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Plain accessors for an unmanaged object; each one only returns or assigns its field.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$score() {
        return score;
    }

    @Override
    public String realmGet$scoreMood() {
        return scoreMood;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$score(String score) {
        this.score = score;
    }

    @Override
    public void realmSet$scoreMood(String scoreMood) {
        this.scoreMood = scoreMood;
    }

}
