/*
 * Binds one SoundsItem to a sound row: artist and title go to two AppCompatTextViews and the
 * picture goes through Glide with centerCrop and a placeholder. The row shares
 * BaseSoundItemBinding with TrendingSoundBinding, which is why its views are cast at each use.
 * setVariable stores the item and sets dirty bit 1, and invalidateAll sets bit 2. executeBindings
 * snapshots and clears the flags under a lock, then writes the views only when bit 1 or 2 was set.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.library.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cyderen.base.data.models.SoundsItem
import app.resources.DrawableIds
import app.resources.ViewIds

/**
 * Slots 0 to 3 are the tagged views cleared in init, and 4, 5 and 7 are found through
 * sViewsWithIds.
 */
class SoundsItemBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : BaseSoundItemBinding(
    component,
    view,
    bindings[0] as ConstraintLayout,
    bindings[7] as ImageView,
    bindings[4] as FrameLayout,
    bindings[5] as FrameLayout,
    bindings[1] as ImageView,
    bindings[3] as AppCompatTextView,
    bindings[2] as AppCompatTextView
) {

    @JvmField
    var mDirtyFlags: Long = -1

    constructor(component: DataBindingComponent?, view: View) :
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, sViewsWithIds))

    init {
        // The base properties are cast because the same property holds a TextView in
        // TrendingSoundBinding but an ImageView here.
        rootLayout.tag = null
        (pictureOrTitleView as ImageView).tag = null
        (artistView as AppCompatTextView).tag = null
        (titleOrUseAudioView as AppCompatTextView).tag = null
        // Stores this binding on its root view under the data-binding tag so it can be found again
        // from that view.
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun executeBindings() {
        var strPath: String? = null
        var str: String? = null
        var str2: String? = null
        var mDirtyFlags: Long
        // Read and reset together under the lock, so a setVariable racing with this pass keeps its
        // bit for the next one.
        synchronized(this) {
            mDirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        val item = mItem as SoundsItem?
        val j2 = mDirtyFlags
        // With no item, or with neither bit set, all three values stay null.
        if (j2 and 3L != 0L && item != null) {
            str = item.artist
            str2 = item.title
            strPath = item.picture
        }
        // After init the flags are 2, and 2 and 3 gives 2, so the first pass binds even before any
        // item is set.
        if (j2 and 3L != 0L) {
            // Glide
            val imageView = pictureOrTitleView as ImageView
            Glide.with(imageView.context)
                .load(strPath)
                .apply(RequestOptions().placeholder(DrawableIds.ic_person).centerCrop())
                .into(imageView)
            TextViewBindingAdapter.setText(artistView as AppCompatTextView, str)
            TextViewBindingAdapter.setText(titleOrUseAudioView as AppCompatTextView, str2)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // A plain assignment wipes any pending bit 1, but bit 2 alone still passes the same
            // mask test.
            mDirtyFlags = 2
        }
        requestRebind()
    }

    /**
     * Variable 2 is the SoundsItem; it is stored and its dirty bit set, as SoundTracksItemBinding's
     * setItem does. Any other variable is not this layout's.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != 2) return false
        // Stored without a type check; the cast to SoundsItem happens in executeBindings.
        mItem = variable
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1
        }
        notifyPropertyChanged(2)
        super.requestRebind()
        return true
    }

    /**
     * No observable fields are registered, so field changes never trigger a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    companion object {

        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.apply {
                // Each value is the slot in the bindings array where the view with that id is
                // placed.
                put(ViewIds.iv_audio_thumbnil, 4)
                put(ViewIds.progress_view, 5)
                put(ViewIds.progress_bar_matches_percentage, 6)
                put(ViewIds.iv_action, 7)
                put(ViewIds.circular_progress_bar, 8)
            }
        }
    }
}
