/*
 * Callbacks SharePresenter uses to deliver a share result or error code.
 */
package io.dordabex.android.ui.share.views

import io.dordabex.android.network.models.response.ItemShare

interface ShareView {
    fun showShare(itemShare: ItemShare)
    fun showError(code: Int)
}
