/*
 * Binds one SoundsItem to a trending-sound card: the artist goes to artistView, the title to
 * pictureOrTitleView, and the picture is loaded by Glide into progressOrPictureView. It uses the
 * same BaseSoundItemBinding as SoundsItemBinding, but here pictureOrTitleView holds a TextView, so
 * the casts differ. Setting the item sets dirty bit 1 and invalidateAll sets bit 2.
 * executeBindings clears the flags under a lock and writes the views when either bit was set.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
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
 * Slot 1 is the picture ImageView and slots 2 and 3 are the title and artist TextViews, matching
 * the casts in init and executeBindings.
 */
class TrendingSoundBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : BaseSoundItemBinding(
    component,
    view,
    bindings[0] as ConstraintLayout,
    bindings[5] as FrameLayout,
    bindings[7] as ImageView,
    bindings[1] as ImageView,
    bindings[3] as TextView,
    bindings[2] as TextView,
    bindings[8] as TextView
) {

    /**
     * -1 only until init, where invalidateAll sets it to 2.
     */
    @JvmField
    var mDirtyFlags: Long = -1

    constructor(component: DataBindingComponent?, view: View) :
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, sViewsWithIds))

    init {
        rootLayout.tag = null
        (this.progressOrPictureView as ImageView).tag = null
        this.artistView.tag = null
        (this.pictureOrTitleView as TextView).tag = null
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun executeBindings() {
        var strPath: String? = null
        var str: String? = null
        var str2: String? = null
        var mDirtyFlags: Long
        // Taking and zeroing the flags inside one lock keeps an item set meanwhile from being
        // lost.
        synchronized(this) {
            mDirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        val item = mItem as SoundsItem?
        val j2 = mDirtyFlags
        // A null item leaves artist, title and picture path null, but the views are still written
        // below.
        if (j2 and 3L != 0L && item != null) {
            str = item.artist
            str2 = item.title
            strPath = item.picture
        }
        if (j2 and 3L != 0L) {
            // Glide
            val imageView = progressOrPictureView as ImageView
            Glide.with(imageView.context)
                .load(strPath)
                .apply(RequestOptions().placeholder(DrawableIds.ic_person))
                .into(imageView)

            TextViewBindingAdapter.setText(artistView, str)
            TextViewBindingAdapter.setText(pictureOrTitleView as TextView, str2)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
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
        // An item of another type is not rejected here; it fails only at the SoundsItem cast in
        // executeBindings.
        mItem = variable
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1
        }
        notifyPropertyChanged(2)
        super.requestRebind()
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.apply {
                // Maps each layout id to its slot in the bindings array, with slots 4 to 8 used
                // here.
                put(ViewIds.cv_tranding, 4)
                put(ViewIds.fl_image, 5)
                put(ViewIds.progress_bar_matches_percentage, 6)
                put(ViewIds.iv_action, 7)
                put(ViewIds.use_audio, 8)
            }
        }
    }
}
