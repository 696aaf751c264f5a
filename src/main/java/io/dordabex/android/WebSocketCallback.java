/*
 * Single-method callback that receives a ProductRepository passed to call.
 */
package io.dordabex.android;

import io.dordabex.android.network.ProductRepository;

public interface WebSocketCallback {
    void call(ProductRepository repository);
}
