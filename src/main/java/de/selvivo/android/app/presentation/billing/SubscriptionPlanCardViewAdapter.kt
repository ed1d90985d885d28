/*
 * Shows subscription plans as cards in a RecyclerView and reports taps through
 * OnItemClickListener. onBindViewHolder chooses the title, subtitle, badge text and colors from
 * the plan's subscriptionPeriod code. The view holder maps a click to its current adapter position
 * and looks up the plan through getItem. setData replaces the whole list and rebinds every card.
 */
package de.selvivo.android.app.presentation.billing

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import de.selvivo.android.R
import de.selvivo.billing.billing_lib.data.SubscriptionStatus
import java.util.Locale

/**
 * data can be replaced only through setData, and context is used for string and color lookups
 * while binding.
 */
class SubscriptionPlanCardViewAdapter(private val context: Context, private var data: List<SubscriptionStatus>, internal var mItemClickListener: OnItemClickListener)
    : RecyclerView.Adapter<SubscriptionPlanCardViewAdapter.SubscriptionViewHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 until getItemCount().
     */
    fun getItem(position: Int): SubscriptionStatus {
        return data[position]
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SubscriptionViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val layoutView = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_cardview_subscription_plan, viewGroup, false)
        return SubscriptionViewHolder(layoutView)
    }

    override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
        val subscriptionStatus = data[position]
        // The codes are ISO 8601 durations, so "P3M" is three months and "P1Y" one year. Each
        // branch sets only the views it names, so on a recycled card any view a branch leaves
        // untouched keeps the state from the layout or an earlier bind. A period matching none of
        // the four codes leaves the card unchanged.
        when (subscriptionStatus.subscriptionPeriod) {
            "P3M" -> {
                holder.bestSellerView.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))
                holder.bestSellerTextView.setTextColor(ContextCompat.getColor(context, R.color.raccoon_1000))
                // Locale.US fixes the number formatting inside the template, whatever the device
                // locale is.
                holder.description.text = java.lang.String.format(Locale.US, context.getString(R.string.subtitle_subscription), subscriptionStatus.pricePerMonth)
                holder.bestSellerTextView.text = context.getString(R.string.title_best_value)
                // label_subscription_header takes two arguments, the period name and
                // formatedPrice, in that order.
                holder.title.text = java.lang.String.format(Locale.US, context.getString(R.string.label_subscription_header), context.getString(R.string.title_subscription_quarterly), subscriptionStatus.formatedPrice)
            }
            "P1Y" -> {
                holder.bestSellerTextView.text = context.getString(R.string.title_best_price)
                holder.description.text = java.lang.String.format(Locale.US, context.getString(R.string.subtitle_subscription), subscriptionStatus.pricePerMonth)
                holder.title.text = java.lang.String.format(Locale.US, context.getString(R.string.label_subscription_header), context.getString(R.string.title_subscription_annually), subscriptionStatus.formatedPrice)
            }
            "P6M" -> {
                holder.bestSellerView.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))
                holder.bestSellerTextView.setTextColor(ContextCompat.getColor(context, R.color.raccoon_1000))
                holder.description.text = java.lang.String.format(Locale.US, context.getString(R.string.subtitle_subscription), subscriptionStatus.pricePerMonth)
                holder.bestSellerTextView.text = context.getString(R.string.title_best_value)
                holder.title.text = java.lang.String.format(Locale.US, context.getString(R.string.label_subscription_header), context.getString(R.string.title_subscription_half), subscriptionStatus.formatedPrice)
            }
            "P1M" -> {
                holder.bestSellerTextView.text = context.getString(R.string.label_flexible)
                // application id compared with the nursing app id
                if (TextUtils.equals("example.android.partnerapp", "example.android.nursing")) {
                    holder.bestSellerTextView.setTextColor(ContextCompat.getColor(context, R.color.raccoon_0))
                    holder.bestSellerView.setBackgroundColor(ContextCompat.getColor(context, R.color.application))
                } else {
                    holder.bestSellerTextView.setTextColor(ContextCompat.getColor(context, R.color.raccoon_1000))
                    holder.bestSellerView.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))
                }
                // Only the monthly card hides the subtitle instead of showing a per-month price.
                holder.description.visibility = View.GONE
                holder.title.text = java.lang.String.format(Locale.US, context.getString(R.string.label_subscription_header), context.getString(R.string.title_subscription_monthly), subscriptionStatus.formatedPrice)
            }
        }
    }

    fun setData(data: List<SubscriptionStatus>) {
        this.data = data
        // notifyDataSetChanged rebinds every visible card rather than computing item-level
        // changes.
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(subscriptionPlan: SubscriptionStatus)
    }

    inner class SubscriptionViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var title: TextView
        var description: TextView
        var bestSellerView: FrameLayout
        val bestSellerTextView: TextView


        init {
            (v as CardView).preventCornerOverlap = true
            title = v.findViewById(R.id.title_text_view)
            description = v.findViewById(R.id.subtitle_text_view)
            bestSellerView = v.findViewById(R.id.best_seller_view)
            bestSellerTextView = v.findViewById(R.id.best_seller_text_view)
            v.setOnClickListener {
                val position = adapterPosition
                // adapterPosition is NO_POSITION while the item is being removed or before layout,
                // and this check keeps getItem from being called with -1.
                if (position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(getItem(position))
                }
            }
        }
    }
}
