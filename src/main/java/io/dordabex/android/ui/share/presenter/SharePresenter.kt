/*
 * Sends a share request body through the repository and turns the reply into ShareView calls. The
 * subscription is kept in disposables so the owner can clear it. The view is nullable and is
 * checked in each callback, so results that arrive after it is detached are dropped.
 */
package io.dordabex.android.ui.share.presenter

import io.dordabex.android.common.network.model.NetworkDisposableObserver
import io.dordabex.android.common.utils.Logger
import io.dordabex.android.network.ProductRepository
import io.dordabex.android.network.models.response.ItemShare
import io.dordabex.android.ui.share.views.ShareView
import io.reactivex.disposables.CompositeDisposable
import okhttp3.RequestBody
import retrofit2.Response

class SharePresenter(private val mRepository: ProductRepository) {

    private val logger = Logger.create(SharePresenter::class.java.simpleName)

    val disposables = CompositeDisposable()

    var view: ShareView? = null

    /**
     * Each call adds a new subscription without cancelling earlier ones. A null body maps to 404,
     * a missing siteName to 100 and a missing productId to 600. siteName is checked first, so a
     * body missing both gives 100. Server errors pass their code through unchanged.
     */
    fun fetchShare(body: RequestBody) {
        disposables.add(mRepository.shareProduct(body).subscribeWith(object : NetworkDisposableObserver<Response<ItemShare>>() {

            override fun onSuccessful(response: Response<ItemShare>) {
                view?.also {
                    val itemShare = response.body()
                    if (itemShare != null && itemShare.productId != null && itemShare.siteName != null) {
                        it.showShare(itemShare)
                    } else if (itemShare == null) {
                        it.showError(404)
                    } else if (itemShare.siteName == null) {
                        it.showError(100)
                    } else if (itemShare.productId == null) {
                        it.showError(600)
                    }
                }
            }

            override fun onGlobalError(code: Int, message: String) {
                view?.also {
                    it.showError(code)
                }
            }
        }))

    }
}
