/*
 * Lists VocalAgent entries in a RecyclerView. ListAdapter diffs each submitted list with
 * AgentDiffCallback to decide which rows change. onCreateViewHolder inflates item_vocal_agent,
 * checks that every required child exists and builds the binding by hand. onBindViewHolder fills
 * in name, description, rate, language and image. Tapping a row hands its agent to the
 * onAgentClicked callback given to the constructor.
 */
package app.vocal.call

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView

import databinding.ItemVocalAgentBinding
import glip.gg.R

import tv.heyo.app.data.model.vocal.VocalAgent

class VocalAgentAdapter(
    val onAgentClicked: (VocalAgent) -> Unit
) : ListAdapter<VocalAgent, VocalAgentAdapter.AgentItemViewHolder>(AgentDiffCallback()) {

    /**
     * Carries the adapter's click callback so each bound row can report the agent it shows.
     */
    class AgentItemViewHolder(
        val binding: ItemVocalAgentBinding,
        val onAgentClicked: (VocalAgent) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }

    /**
     * Lets DiffUtil match old and new agents when a new list is submitted.
     */
    class AgentDiffCallback : DiffUtil.ItemCallback<VocalAgent>() {
        /**
         * Two entries count as the same item only when the objects are equal.
         */
        override fun areItemsTheSame(oldItem: VocalAgent, newItem: VocalAgent): Boolean {
            return oldItem == newItem
        }

        /**
         * Contents count as unchanged when the two _id values match, so a changed field with the
         * same _id is not rebound.
         */
        override fun areContentsTheSame(oldItem: VocalAgent, newItem: VocalAgent): Boolean {
            return oldItem._id == newItem._id
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgentItemViewHolder {
        // Passing false leaves attaching the row to the RecyclerView itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vocal_agent, parent, false)

        // Every required child view must exist; the first missing one is reported by its resource name
        var missingId = R.id.agentDescription
        // missingId is set before each lookup, so on failure it names the view just sought; if
        // agentName is null, missingId is R.id.agentName.
        val agentDescription = view.findViewById<TextView>(R.id.agentDescription)
        if (agentDescription != null) {
            missingId = R.id.agentImage
            val agentImage = view.findViewById<ShapeableImageView>(R.id.agentImage)
            if (agentImage != null) {
                missingId = R.id.agentLanguage
                val agentLanguage = view.findViewById<TextView>(R.id.agentLanguage)
                if (agentLanguage != null) {
                    missingId = R.id.agentLanguageLabel
                    val agentLanguageLabel = view.findViewById<TextView>(R.id.agentLanguageLabel)
                    if (agentLanguageLabel != null) {
                        missingId = R.id.agentName
                        val agentName = view.findViewById<TextView>(R.id.agentName)
                        if (agentName != null) {
                            missingId = R.id.agentRate
                            val agentRate = view.findViewById<TextView>(R.id.agentRate)
                            if (agentRate != null) {
                                // btnCall, btnPreview and callPriceLabel are only checked for
                                // presence and are not passed to the binding.
                                missingId = R.id.btnCall
                                if (view.findViewById<LinearLayout>(R.id.btnCall) != null) {
                                    missingId = R.id.btnPreview
                                    if (view.findViewById<LinearLayout>(R.id.btnPreview) != null) {
                                        missingId = R.id.callPriceLabel
                                        if (view.findViewById<TextView>(R.id.callPriceLabel) != null) {
                                            // The cast requires the layout root to be a
                                            // MaterialCardView; any other root throws
                                            // ClassCastException here.
                                            val binding = ItemVocalAgentBinding(
                                                view as MaterialCardView,
                                                agentDescription,
                                                agentImage,
                                                agentLanguage,
                                                agentLanguageLabel,
                                                agentName,
                                                agentRate
                                            )
                                            return AgentItemViewHolder(binding, onAgentClicked)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the full
        // "package:id/name" form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: AgentItemViewHolder, position: Int) {
        // getItem reads from the list most recently submitted to the ListAdapter.
        val agent = getItem(position)
        
        holder.binding.apply {
            agentName.text = agent.name
            agentDescription.text = agent.description
            
            // Format rate
            val rateValue = if (agent.rate % 1 == 0.0) {
                // A whole rate drops its decimal part: 2.0 shows "2", while 1.5 stays "1.5".
                agent.rate.toInt().toString()
            } else {
                agent.rate.toString()
            }
            // Rates up to 1 take the singular label: 0.5 gives "0.5 Credit/min", 3.0 gives "3
            // Credits/min".
            val rateLabel = if (agent.rate <= 1) "Credit/min" else "Credits/min"
            agentRate.text = "$rateValue $rateLabel"
            
            // Set language name
            agentLanguage.text = agent.languageName
            
            // Load image
            Glide.with(agentImage)
                .load(agent.image)
                .placeholder(R.drawable.glip_logo)
                .into(agentImage)
            
            // Click listener
            root.setOnClickListener {
                // The lambda captures the agent bound at this position; rebinding a recycled row
                // replaces the listener, so a tap reports the newest agent.
                holder.onAgentClicked(agent)
            }
        }
    }
}
