/*
 * Tags a value as either HEADER or LIST_ITEM, so a single list can mix section headers with
 * entries.
 */
package io.dordabex.android.network.models;

public class FilterModel<T> {
    private Type type;

    public FilterModel(Type type, T model) {
        this.type = type;
        this.model = model;
    }

    private T model;

    public enum Type {
        HEADER,
        LIST_ITEM
    }

    public Type getType() {
        return type;
    }

    public T getModel() {
        return model;
    }
}
