/*
 * Shows the coin packs for sale, buys them through the billing client, and reports the coins a
 * confirmed purchase grants back to the view. On first attach the billing processor is created,
 * the user's balance and the product list load from the server, SKU details load for those
 * products, and the item list is then built and pushed to the view. A separate coroutine waits for
 * the billing connection and queries existing purchases. Billing callbacks either rebuild the list
 * or close the view with the earned coin total. The presenter's `products` list ties server
 * products to SKU details and purchases by `productId`.
 */
package com.briletec.artquiz.presenters

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.briletec.artquiz.R
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.monetization.ProductModel
import com.briletec.artquiz.model.monetization.UserCoinsModel
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.DataService
import com.briletec.artquiz.server.UserService
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.BillingProcessor
import com.briletec.artquiz.utils.sp
import com.briletec.artquiz.viewmodels.FabergeViewModel
import com.briletec.artquiz.viewmodels.FabergesViewModel
import com.briletec.artquiz.views.FabergesView
import com.briletec.ui.utils.color
import com.briletec.ui.utils.drawable
import com.briletec.ui.utils.string
import com.briletec.utils.bundle
import com.briletec.utils.launchHere
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.presenterScope

@InjectViewState
class FabergesPresenter(builder: BillingClient.Builder) : AppPresenter<FabergesView>() {

    companion object {
        /**
         * Lives in the companion object, so it is shared by every presenter instance for the life
         * of the process, and an order is logged at most once even if the screen is reopened.
         */
        private val ordersSent: MutableSet<String> = mutableSetOf()

    }

    /**
     * The first callback receives confirmed purchases. The second callback rebuilds the list
     * whenever purchase state changes.
     */
    private val billing = BillingProcessor(
        builder,
        { purchases -> onPurchaseConfirmSuccess(purchases) },
        { onPurchasesUpdate() })

    private val model = FabergesViewModel()

    private var products: List<ProductModel> = emptyList()

    override val hasContent: Boolean
        get() = model.items.isNotEmpty()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppUtils.logEvent("productsEnter")
        // The processor must be created before `load` calls `loadSkuInfos` and before the
        // connection is awaited.
        billing.create()
        load()
        presenterScope.launchHere {
            billing.awaitConnection()
            billing.queryPurchases()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        billing.destroy()
    }

    private fun onPurchaseConfirmSuccess(purchases: List<Purchase>) {
        //log the success event only once per order
        purchases.forEach {
            if (it.orderId !in ordersSent) {
                AppUtils.logEvent("productPurchaseSuccess", bundle("productId" to it.skus.first()))
                ordersSent += it.orderId
            }
        }
        // Each purchase adds the coins of the product matching its first SKU. A SKU with no
        // matching product adds 0, so packs of 100 and 500 give 600.
        val coins = purchases
            .sumBy { purchase ->
                products.firstOrNull { it.productId == purchase.skus.first() }
                    ?.coins
                    ?: 0
            }
        viewState.exit(coins)
    }

    private fun onPurchasesUpdate() {
        updateAllViews()
    }

    fun purchase(model: FabergeViewModel) {
        // Returns without any feedback if the product is unknown or its SKU details have not
        // loaded yet.
        val product = products.firstOrNull { it.id == model.id } ?: return
        val sku = billing.skuDetails?.firstOrNull { it.sku == product.productId } ?: return
        val client = billing.billingClient
        val billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(sku).build()
        viewState.launchPurchaseFlow(
            client,
            billingFlowParams
        )
    }

    fun queryPurchases() = billing.queryPurchases()

    fun processBillingFlowResult(responseCode: Int) {
        // Any other code, including OK and USER_CANCELED, does nothing here.
        when {
            responseCode in arrayOf(
                BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
            ) -> {
                AppUtils.logEvent(
                    "productPurchaseError", bundle(
                        "error" to "code: $responseCode"
                    )
                )
                viewState.showError(string(R.string.error_connection))
            }
            responseCode in arrayOf(
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                BillingClient.BillingResponseCode.DEVELOPER_ERROR,
                BillingClient.BillingResponseCode.ERROR,
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED
            ) -> {
                AppUtils.logEvent(
                    "productPurchaseError", bundle(
                        "error" to "code: $responseCode"
                    )
                )
                viewState.showError(string(R.string.billing_service_is_unavailable))
            }
            responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                AppUtils.logEvent(
                    "productPurchaseError", bundle(
                        "error" to "code: $responseCode"
                    )
                )
                // Re-querying picks up the owned purchase so the list can show its pending state.
                queryPurchases()
            }
            else -> Unit
        }
    }

    private fun load() = presenterScope.launchHere {
        // The balance is fetched before the products, so the header count is set before the list
        // is built.
        model.header?.let { it.count = withContext(Dispatchers.IO) { getTitlesCount() } }
        // If the products call gives no result, the coroutine stops here, `products` stays empty,
        // and no list is pushed.
        val products = withContext(Dispatchers.IO) { getProducts() } ?: return@launchHere
        this@FabergesPresenter.products = products.toList()
        val skus = products.mapNotNull { it.productId }
        // Waits for the SKU details so that the prices and the `purchase` lookup can find them.
        billing.loadSkuInfos(skus).join()
        updateAllViews()
    }.withProgress()

    private fun updateAllViews() {
        model.items = products.map { product ->
            val purchase = billing.skuPurchases?.firstOrNull { it.id == product.productId }
            FabergeViewModel(
                product.id,
                drawable(R.drawable.rect_gradient_pt).takeIf { product.isPopular },
                product.imageUrl,
                product.coins.toString(),
                color(if (product.isPopular) R.color.white else R.color.picton_blue),
                when {
                    // A purchased item shows "processing", an item with a purchase in another
                    // state shows "await pay", and any other item shows its price.
                    purchase?.isPurchased == true -> string(R.string.processing)
                    purchase != null -> string(R.string.await_pay)
                    else -> {
                        // Trailing zero cents are dropped, so "$5.00" becomes "$5" and "4,00 €"
                        // becomes "4 €". A product without loaded details shows "-".
                        billing.skuDetails?.firstOrNull { it.sku == product.productId }?.price
                            ?.replace(".00", "")
                            ?.replace(",00", "")
                            ?: "-"
                    }
                },
                color(if (product.isPopular) R.color.price_text_color else R.color.white),
                drawable(if (product.isPopular) R.drawable.text_capsule_white else R.drawable.text_capsule_gradient),
                product.isPopular,
                product.isProfit,
                purchase == null,
                (if (purchase == null) 16f else 12f).sp,
                if (product.isPopular) R.font.roboto_bold else R.font.roboto_medium
            )
        }
        viewState.init(model)
    }

    /**
     * The user's Fabergé balance as text, "-" when it cannot be read.
     */
    private suspend fun getTitlesCount(): String =
        UserService.coins().call<ApiResult<UserCoinsModel>>().result()?.coins?.toString() ?: "-"

    private suspend fun getProducts(): Array<ProductModel>? = DataService.products().call<ApiResult<Array<ProductModel>>>().result()
}
