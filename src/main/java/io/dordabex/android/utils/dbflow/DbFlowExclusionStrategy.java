/*
 * Tells Gson to skip any field whose declared type is DBFlow's ModelAdapter, so serialized models
 * leave those adapter fields out; no class is skipped as a whole.
 */
package io.dordabex.android.utils.dbflow;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class DbFlowExclusionStrategy implements ExclusionStrategy {

    @Override
    public final boolean shouldSkipField(FieldAttributes f) {
        return f.getDeclaredClass().equals(ModelAdapter.class);
    }

    @Override
    public final boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
