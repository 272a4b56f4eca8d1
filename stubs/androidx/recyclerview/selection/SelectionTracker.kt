// Stand-in for androidx.recyclerview:recyclerview-selection (not served here), not the library:
// a long press on an item starts a selection, taps then toggle items, and observers and the adapter hear of each change.
package androidx.recyclerview.selection

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

abstract class ItemDetailsLookup<K> {
    abstract class ItemDetails<K> {
        abstract fun getPosition(): Int
        abstract fun getSelectionKey(): K?
    }

    abstract fun getItemDetails(event: MotionEvent): ItemDetails<K>?
}

abstract class ItemKeyProvider<K>(val scope: Int) {
    abstract fun getKey(position: Int): K?
    abstract fun getPosition(key: K): Int

    companion object {
        const val SCOPE_MAPPED = 0
        const val SCOPE_CACHED = 1
    }
}

class StorageStrategy<K> private constructor(val type: Class<K>) {
    companion object {
        @JvmStatic fun createStringStorage(): StorageStrategy<String> = StorageStrategy(String::class.java)
        @JvmStatic fun createLongStorage(): StorageStrategy<Long> = StorageStrategy(Long::class.javaObjectType)
    }
}

abstract class SelectionTracker<K> {
    abstract class SelectionPredicate<K> {
        abstract fun canSetStateForKey(key: K, nextState: Boolean): Boolean
        abstract fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean
        abstract fun canSelectMultiple(): Boolean
    }

    abstract class SelectionObserver<K> {
        open fun onItemStateChanged(key: K, selected: Boolean) {}
        open fun onSelectionChanged() {}
        open fun onSelectionCleared() {}
    }

    abstract val selection: Selection<K>
    abstract fun hasSelection(): Boolean
    abstract fun isSelected(key: K?): Boolean
    abstract fun select(key: K): Boolean
    abstract fun deselect(key: K): Boolean
    abstract fun clearSelection(): Boolean
    abstract fun addObserver(observer: SelectionObserver<K>)

    class Builder<K>(
        private val selectionId: String,
        private val recyclerView: RecyclerView,
        private val keyProvider: ItemKeyProvider<K>,
        private val detailsLookup: ItemDetailsLookup<K>,
        private val storage: StorageStrategy<K>,
    ) {
        private var predicate: SelectionPredicate<K> = SelectionPredicates.createSelectAnything()

        fun withSelectionPredicate(predicate: SelectionPredicate<K>) = apply { this.predicate = predicate }

        // selectionId and storage are ignored in this stub, and it has no instance-state saving.
        // The library saves and restores the selection under a key built from selectionId, using
        // the storage strategy.
        fun build(): SelectionTracker<K> = DefaultSelectionTracker(recyclerView, keyProvider, detailsLookup, predicate)
    }
}

class Selection<K> internal constructor(internal val keys: LinkedHashSet<K>) : Iterable<K> {
    fun size(): Int = keys.size
    val isEmpty: Boolean get() = keys.isEmpty()
    fun contains(key: K?): Boolean = keys.contains(key)
    override fun iterator(): Iterator<K> = keys.toList().iterator()
}

object SelectionPredicates {
    @JvmStatic
    fun <K> createSelectAnything(): SelectionTracker.SelectionPredicate<K> = object : SelectionTracker.SelectionPredicate<K>() {
        override fun canSetStateForKey(key: K, nextState: Boolean) = true
        override fun canSetStateAtPosition(position: Int, nextState: Boolean) = true
        override fun canSelectMultiple() = true
    }

    @JvmStatic
    fun <K> createSelectSingleAnything(): SelectionTracker.SelectionPredicate<K> = object : SelectionTracker.SelectionPredicate<K>() {
        override fun canSetStateForKey(key: K, nextState: Boolean) = true
        override fun canSetStateAtPosition(position: Int, nextState: Boolean) = true
        override fun canSelectMultiple() = false
    }
}

internal class DefaultSelectionTracker<K>(
    private val recyclerView: RecyclerView,
    private val keyProvider: ItemKeyProvider<K>,
    private val detailsLookup: ItemDetailsLookup<K>,
    private val predicate: SelectionTracker.SelectionPredicate<K>,
) : SelectionTracker<K>() {
    private val keys = LinkedHashSet<K>()
    private val observers = ArrayList<SelectionObserver<K>>()

    init {
        val detector = GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                detailsLookup.getItemDetails(e)?.getSelectionKey()?.let { select(it) }
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                if (keys.isEmpty()) return false
                val key = detailsLookup.getItemDetails(e)?.getSelectionKey() ?: return false
                if (isSelected(key)) deselect(key) else select(key)
                return true
            }
        })
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean =
                detector.onTouchEvent(e) && keys.isNotEmpty()
        })
    }

    override val selection: Selection<K> get() = Selection(LinkedHashSet(keys))

    override fun hasSelection() = keys.isNotEmpty()

    override fun isSelected(key: K?) = keys.contains(key)

    override fun select(key: K): Boolean {
        if (keys.contains(key) || !predicate.canSetStateForKey(key, true)) return false
        if (!predicate.canSelectMultiple()) clearSelection()
        keys.add(key)
        changed(key, true)
        return true
    }

    override fun deselect(key: K): Boolean {
        if (!keys.remove(key)) return false
        changed(key, false)
        return true
    }

    override fun clearSelection(): Boolean {
        if (keys.isEmpty()) return false
        keys.toList().forEach { deselect(it) }
        observers.forEach { it.onSelectionCleared() }
        return true
    }

    override fun addObserver(observer: SelectionObserver<K>) {
        observers.add(observer)
    }

    private fun changed(key: K, selected: Boolean) {
        val position = keyProvider.getPosition(key)
        // This stub calls notifyItemChanged without a payload. The library passes
        // SelectionTracker.SELECTION_CHANGED_MARKER as the payload, which adapters can check for
        // partial rebinds.
        if (position >= 0) recyclerView.adapter?.notifyItemChanged(position)
        observers.forEach { it.onItemStateChanged(key, selected) }
        observers.forEach { it.onSelectionChanged() }
    }
}
