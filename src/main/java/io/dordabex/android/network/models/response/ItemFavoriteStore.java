package io.dordabex.android.network.models.response;

import com.google.gson.a.a_2;
import com.google.gson.a.c;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * Инфомация по магазину (вспомогательная таблица для избранного)
 */
@Deprecated
public class ItemFavoriteStore extends BaseModel implements Serializable {

    /**
     * The four fields are stored as strings, including score; nothing here parses or checks them,
     * so any numeric handling belongs to callers.
     */
    @a_2
    @c(a = "id")
    private String id;

    @a_2
    @c(a = "name")
    private String name;

    @a_2
    @c(a = "score")
    private String score;

    @a_2
    @c(a = "scoreMood")
    private String scoreMood;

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
        // The label reads ItemStoreFeature rather than the class name, so log searches must use
        // that prefix.
        return "ItemStoreFeature{" +
            "id='" + id + '\'' +
            ", name='" + name + '\'' +
            ", score='" + score + '\'' +
            ", scoreMood='" + scoreMood + '\'' +
            '}';
    }
}
