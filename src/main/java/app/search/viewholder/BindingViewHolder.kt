package app.search.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.firebase_auth_api.nb_2

/**
 * The root view comes from binding.a(), and the holder only exposes the binding.
 */
class BindingViewHolder(val binding: nb_2)
    : RecyclerView.ViewHolder(binding.a())
