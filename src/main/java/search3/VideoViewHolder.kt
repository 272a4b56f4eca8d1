package search3

import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.firebase_auth_api.nb_2

/**
 * The item view is binding.a(); binding stays public for onBindViewHolder.
 */
class VideoViewHolder(val binding: nb_2) : RecyclerView.ViewHolder(binding.a())
