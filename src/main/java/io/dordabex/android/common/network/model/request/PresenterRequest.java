/*
 * Keeps objects under ids 1, 2, 3 and so on, issued by the synchronized putObject, and returns
 * them by id, or null for an unknown id.
 */
package io.dordabex.android.common.network.model.request;

import java.util.HashMap;
import java.util.Map;

public class PresenterRequest<T> {

    private Map<Integer, T> values;
    private int lastId = 0;

    public PresenterRequest() {
        this.values = new HashMap<>();
    }

    public T getObject(int id) {
        return values.get(id);
    }

    public synchronized int putObject(T value){
        this.lastId++;
        values.put(lastId, value);
        return lastId;
    }

}
