/*
 * Binds one SoundTracksItem to a list row: the picture goes through Glide into pictureView, the
 * title into titleView, and the videos value with a " Videos" suffix into videosView. setItem or
 * setVariable stores the item, sets dirty bit 1 and requests a rebind, while invalidateAll sets
 * bit 2. executeBindings later takes and clears those flags under the same lock and writes all
 * three views when either bit is set.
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
import com.cyderen.base.data.models.SoundTracksItem
import app.resources.DrawableIds
import app.resources.ViewIds

/**
 * Each base-constructor argument is whatever mapBindings put at that index: 1 to 3 are tagged
 * views and 4, 6, 7 and 8 come from sViewsWithIds, so an index changed here needs the matching
 * change in the companion map.
 */
class SoundTracksItemBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : BaseSoundTracksItemBinding(
    component,
    view,
    bindings[7] as FrameLayout,
    bindings[4] as FrameLayout,
    bindings[8] as ImageView,
    bindings[1] as ImageView,
    bindings[6] as ImageView,
    bindings[2] as TextView,
    bindings[3] as TextView
) {

    @JvmField
    var mDirtyFlags: Long = -1

    constructor(component: DataBindingComponent?, view: View) :
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, sViewsWithIds))

    init {
        this.pictureView.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        this.titleView.tag = null
        this.videosView.tag = null
        view.setTag(R.id.dataBinding, this)

        invalidateAll()
    }

    override fun setItem(item: SoundTracksItem?) {
        this.mItem = item
        synchronized(this) {
            // OR keeps a pending invalidateAll bit: 2 or 1 gives 3.
            mDirtyFlags = mDirtyFlags or 1
        }
        notifyPropertyChanged(2)
        super.requestRebind()
    }

    override fun executeBindings() {
        var strPath: String? = null
        var str: String? = null
        var str2: String? = null
        var mDirtyFlags: Long
        // Snapshot and reset happen under one lock, so an item set after the snapshot leaves bit 1
        // set for the next pass.
        synchronized(this) {
            mDirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        val item = mItem
        val j2 = mDirtyFlags
        if (j2 and 3L != 0L) {
            if (item != null) {
                str = item.title
                str2 = item.videos
                strPath = item.picture
            }
            // Kotlin templating runs even with no item: "12" becomes "12 Videos", and null becomes
            // the text "null Videos".
            str2 = "$str2 Videos"
        }
        if (j2 and 3L != 0L) {
            // Glide
            Glide.with(pictureView.context)
                .load(strPath)
                .apply(RequestOptions().centerCrop().placeholder(DrawableIds.ic_person))
                .into(pictureView)
            TextViewBindingAdapter.setText(titleView, str)
            TextViewBindingAdapter.setText(videosView, str2)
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
     * Variable 2 is the item (the id setItem notifies); any other variable is not this layout's.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != 2) return false
        setItem(variable as SoundTracksItem?)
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
                put(ViewIds.fl_audio_image, 4)
                put(ViewIds.progress_bar_matches_percentage, 5)
                put(ViewIds.playButton, 6)
                put(ViewIds.add_music, 7)
                put(ViewIds.iv_action, 8)
            }
        }
    }
}
