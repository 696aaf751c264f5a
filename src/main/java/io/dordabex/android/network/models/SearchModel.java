/*
 * Realm-stored search entry holding a query text and a timestamp. The getters and setters go
 * through the realmGet$/realmSet$ accessors, which a Realm-managed proxy overrides to read and
 * write the database, so the plain fields hold data only while the object is unmanaged.
 */
package io.dordabex.android.network.models;

import io.realm.RealmObject;
import io.realm.SearchModelRealmProxyInterface;

public class SearchModel extends RealmObject implements SearchModelRealmProxyInterface {
    // Model parameters name
    public static final String SEARCHTEXT = "searchText";
    public static final String TIMESTAMP = "timeStamp";

    private String searchText;
    private Long timeStamp;

    public SearchModel(){}

    public String getSearchText() {
        return realmGet$searchText();
    }

    public void setSearchText(String searchText) {
        realmSet$searchText(searchText);
    }

    public Long getTimeStamp() {
        return realmGet$timeStamp();
    }

    public void setTimeStamp(Long timeStamp) {
        realmSet$timeStamp(timeStamp);
    }

    @Override
    public String realmGet$searchText() {
        return searchText;
    }

    @Override
    public Long realmGet$timeStamp() {
        return timeStamp;
    }

    @Override
    public void realmSet$searchText(String value) {
        searchText = value;
    }

    @Override
    public void realmSet$timeStamp(Long value) {
        timeStamp = value;
    }
}
