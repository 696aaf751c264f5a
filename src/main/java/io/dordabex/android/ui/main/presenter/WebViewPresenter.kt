/*
 * Holds a nullable view and a CompositeDisposable, and supplies callback objects that push network
 * results onto that view. ProductZipper merges a product response and a reviews response into a
 * status string after showing the product. SellerObserver shows a stored product and its reviews
 * together with a seller, or with no seller if that request fails. ShareObserver checks a share
 * response, and LogSubscriber logs strings and reports errors. Every callback checks view for null
 * first, so results that arrive after the view is cleared are dropped.
 */
package io.dordabex.android.ui.main.presenter

import io.dordabex.android.common.network.model.NetworkDisposableObserver
import io.dordabex.android.common.network.model.response.ItemSeller
import io.dordabex.android.common.network.model.response.ProductReviews
import io.dordabex.android.common.utils.Logger
import io.dordabex.android.common.utils.SchedulerProvider
import io.dordabex.android.network.ProductRepository
import io.dordabex.android.network.models.response.ItemProduct
import io.dordabex.android.network.models.response.ItemShare
import io.dordabex.android.ui.main.views.ShareView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.observers.DisposableObserver
import retrofit2.Response

class WebViewPresenter(val repository: ProductRepository, private val schedulerProvider: SchedulerProvider) {

    private var logger = Logger.create("WebViewPresenter")
    val disposables = CompositeDisposable()

    var view: ShareView? = null

    /**
     * Fits as the combiner of two response streams. Returns "onSuccess" only when a view is
     * attached, the product response succeeded with a body, and the reviews response succeeded;
     * the reviews body may still be null. Any other case, including no view, gives "onError".
     */
    inner class ProductZipper : BiFunction<Response<ItemProduct>, Response<List<ProductReviews>>, String> {
        override fun apply(itemProductResponse: Response<ItemProduct>, listResponse: Response<List<ProductReviews>>): String {
            var result = "onError"

            view?.let {
                if (itemProductResponse.isSuccessful && itemProductResponse.body() != null && listResponse.isSuccessful) {
                    result = "onSuccess"
                    it.showProduct(itemProductResponse.body(), listResponse.body())
                }
            }

            return result
        }
    }

    /**
     * The product and reviews are fixed at construction, so a failed seller request can still show
     * them, with a null seller.
     */
    inner class SellerObserver(private val product: ItemProduct,
                               private val list: List<ProductReviews>) : NetworkDisposableObserver<Response<ItemSeller>>() {

        override fun onSuccessful(itemSellerResponse: Response<ItemSeller>) {
            view?.also {
                it.showProduct(product, list, itemSellerResponse.body())
            }
        }

        override fun onGlobalError(code: Int, message: String) {
            view?.also {
                it.showProduct(product, list, null)
            }
        }
    }

    inner class ShareObserver : NetworkDisposableObserver<Response<ItemShare>>() {

        override fun onSuccessful(response: Response<ItemShare>) {
            view?.also {
                val itemShare = response.body()
                // A share is shown only when the body, productId and siteName are all non-null;
                // every other branch ends in the same showShareError.
                if (itemShare != null && itemShare.productId != null && itemShare.siteName != null) {
                    it.showShare(itemShare)
                } else if (itemShare == null) {
                    it.showShareError()
                } else if (itemShare.siteName == null) {
                    it.showShareError()
                } else if (itemShare.productId == null) {
                    it.showShareError()
                }
            }
        }

        override fun onGlobalError(code: Int, message: String) {
            view?.also {
                it.showShareError()
            }
        }
    }

    /**
     * Consumes strings such as the ones ProductZipper returns. Errors are logged and then reported
     * to the view; completion does nothing.
     */
    inner class LogSubscriber : DisposableObserver<String>() {
        override fun onNext(s: String) {
            Logger.verbose(s)
        }

        override fun onError(e: Throwable) {
            Logger.warning(e.toString())

            view?.showError()
        }

        override fun onComplete() {}
    }
}
