/*
 * Sets a BaseMainActivity's apiService field to the given repository from outside its class.
 */
package io.dordabex.android.ui.main;

import io.dordabex.android.network.ProductRepository;

public final class MainActivityAccessor {
    public static void setNetworkClient(BaseMainActivity activity, ProductRepository repository) {
        activity.apiService = repository;
    }
}
