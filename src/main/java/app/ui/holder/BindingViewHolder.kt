/*
 * Wraps a LanguageItemBinding so a RecyclerView row can reach its views.
 */
package app.ui.holder

import androidx.recyclerview.widget.RecyclerView

import bindings.LanguageItemBinding

class BindingViewHolder(val binding: LanguageItemBinding) : RecyclerView.ViewHolder(binding.root)
