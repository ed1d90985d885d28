/*
 * Part of the billing library stand-in (see BillingClient): a plan that the store offers.
 */
package de.selvivo.billing.billing_lib.data

import java.util.Locale

/** A plan: its ISO 8601 billing period (P1M, P3M, P6M, P1Y) and its price for that period. */
class SubscriptionStatus(val subscriptionPeriod: String, private val price: Double, private val currency: String) {

    val formatedPrice: String
        get() = format(price)

    /** The price spread over the months of the period. */
    val pricePerMonth: String
        get() {
            val count = subscriptionPeriod.substring(1, subscriptionPeriod.length - 1).toInt()
            return format(price / if (subscriptionPeriod.endsWith("Y")) count * 12 else count)
        }

    private fun format(amount: Double) = String.format(Locale.US, "%.2f %s", amount, currency)
}
