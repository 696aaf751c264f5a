// Stand-in for DBFlow, which is not served here: the base class of the models stored in DBFlow tables.
package com.raizlabs.android.dbflow.structure;

public class BaseModel {
}
