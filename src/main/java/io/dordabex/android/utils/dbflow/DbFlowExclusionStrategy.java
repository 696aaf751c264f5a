package io.dordabex.android.utils.dbflow;

import com.google.gson.b_2;
import com.google.gson.c;
import com.raizlabs.android.dbflow.structure.e;

public final class DbFlowExclusionStrategy implements b_2 {

    @Override
    public final boolean a(c f) {
        // Gson skips any field of this type when serializing or parsing.
        return f.a.getType().equals(e.class);
    }
}
