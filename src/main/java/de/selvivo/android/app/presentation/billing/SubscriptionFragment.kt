/*
 * Builds its view in code rather than inflating a layout. The view is a vertical RecyclerView, and
 * its adapter gets both the plans and the click listener from one BillingClient made in
 * onCreateView.
 */
package de.selvivo.android.app.presentation.billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.selvivo.android.R
import de.selvivo.billing.billing_lib.BillingClient
import de.selvivo.billing.billing_lib.data.SubscriptionStatus

/**
 * The payment wall: one card per plan that the store offers. A tap asks the store to buy that
 * plan and tells the user whether it went through.
 */
class SubscriptionFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A new client is made each time the view is created. The listener below captures this
        // same instance, so a purchase goes through the client that listed the plans.
        val billingClient = BillingClient()
        val recyclerView = RecyclerView(requireContext())
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = SubscriptionPlanCardViewAdapter(requireContext(), billingClient.getSubscriptions(),
                object : SubscriptionPlanCardViewAdapter.OnItemClickListener {
                    override fun onItemClick(subscriptionPlan: SubscriptionStatus) {
                        // purchase returns a boolean. True picks the done message and false picks
                        // the failed message, and either one is shown as a long toast.
                        val message = if (billingClient.purchase(subscriptionPlan)) R.string.message_purchase_done else R.string.message_purchase_failed
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                    }
                })
        // The RecyclerView is the fragment's whole view.
        return recyclerView
    }
}
