/*
 * Stand-in for the maker's billing library, a store's billing service that this project cannot
 * reach. It offers the plans listed in plans.json beside it. A purchase never goes through: it
 * answers unpaid unless a test itself sets paid.
 */
package de.selvivo.billing.billing_lib

import de.selvivo.billing.billing_lib.data.SubscriptionStatus
import org.json.JSONArray

class BillingClient {

    fun getSubscriptions(): List<SubscriptionStatus> {
        val plans = JSONArray(javaClass.getResourceAsStream("plans.json")!!.bufferedReader().readText())
        return (0 until plans.length()).map { plans.getJSONObject(it) }.map {
            SubscriptionStatus(it.getString("period"), it.getDouble("price"), it.getString("currency"))
        }
    }

    /** Answers whether the plan is paid for. */
    fun purchase(plan: SubscriptionStatus): Boolean = paid

    companion object {
        /** Only a test's own call sets this. */
        var paid = false
    }
}
