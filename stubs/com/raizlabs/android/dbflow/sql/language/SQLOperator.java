// Stand-in for DBFlow, which is not served here: a condition of a WHERE clause; its values go into the bind arguments.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    void appendConditionToQuery(StringBuilder query, List<String> bindArgs);
}
