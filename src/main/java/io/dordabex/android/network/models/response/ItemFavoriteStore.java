/*
 * Holds one store's id, name, score and scoreMood as strings, filled by Gson from the JSON keys of
 * the same names and stored by DBFlow through ItemFavoriteStore_Table. In that table id is the
 * primary key, and ItemFavorite rows point to a store through their store_id column. Being
 * Serializable, a whole object can be passed between components.
 */
package io.dordabex.android.network.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * Инфомация по магазину (вспомогательная таблица для избранного)
 */
@Deprecated
public class ItemFavoriteStore extends BaseModel implements Serializable {

    /**
     * Primary key of the stored row: updates and deletes find the row by this value, so it has to
     * be set before saving.
     */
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

    /**
     * The no-argument constructor lets the table adapter's newInstance make an empty object that
     * loadFromCursor then fills.
     */
    public ItemFavoriteStore() {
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

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScoreMood() {
        return scoreMood;
    }

    public void setScoreMood(String scoreMood) {
        this.scoreMood = scoreMood;
    }

    @Override
    public String toString() {
        return "ItemStoreFeature{" +
            "id='" + id + '\'' +
            ", name='" + name + '\'' +
            ", score='" + score + '\'' +
            ", scoreMood='" + scoreMood + '\'' +
            '}';
    }
}
