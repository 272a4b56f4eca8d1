package app.ui.holder

import androidx.recyclerview.widget.RecyclerView
import app.languageid.FaqHeaderBinding

/** A section header row of the FAQ list. */
class HeaderViewHolder(val binding: FaqHeaderBinding) : RecyclerView.ViewHolder(binding.root)
