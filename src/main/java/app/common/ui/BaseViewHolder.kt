/*
 * Generic RecyclerView holder base, contravariant in its item type T.
 */
package app.common.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<in T : Any>(view: View) : RecyclerView.ViewHolder(view)
