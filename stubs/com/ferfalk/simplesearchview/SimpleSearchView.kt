// Stand-in for SimpleSearchView (com.github.Ferfalk:SimpleSearchView, JitPack-only, not served here), not the library:
// a plain search bar (back button, text field, clear button) that opens and closes and reports typing to its listeners.
package com.ferfalk.simplesearchview

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A search bar that starts invisible. showSearch makes it visible and focused. closeSearch clears,
 * unfocuses and hides it, and typing is reported only while it is open. Unlike the library,
 * nothing animates here: animate only decides whether the ...Animation callbacks fire, straight
 * after the plain ones. voiceSearchPrompt is stored, but there is no voice button to use it.
 */
class SimpleSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnQueryTextListener {
        fun onQueryTextChange(newText: String?)
        fun onQueryTextSubmit(query: String?)
        fun onQueryTextCleared()
    }

    interface SearchViewListener {
        fun onSearchViewShown()
        fun onSearchViewClosed()
        fun onSearchViewShownAnimation()
        fun onSearchViewClosedAnimation()
    }

    val searchEditText: EditText = EditText(context).apply {
        setSingleLine()
        imeOptions = EditorInfo.IME_ACTION_SEARCH
        hint = "Search"
    }

    var voiceSearchPrompt: String? = null

    var onQueryChangeListener: OnQueryTextListener? = null
        private set

    private var searchViewListener: SearchViewListener? = null

    var isSearchOpen: Boolean = false
        private set

    init {
        setBackgroundColor(Color.WHITE)
        val back = TextView(context).apply { text = "\u2190"; textSize = 20f; setPadding(24, 0, 24, 0); setOnClickListener { closeSearch() } }
        val clear = TextView(context).apply {
            text = "\u2715"; textSize = 18f; setPadding(24, 0, 24, 0)
            setOnClickListener {
                searchEditText.setText(null as CharSequence?)
                onQueryChangeListener?.onQueryTextCleared()
            }
        }
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(back)
            addView(searchEditText, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(clear)
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL))
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (isSearchOpen) onQueryChangeListener?.onQueryTextChange(s?.toString())
            }
        })
        searchEditText.setOnEditorActionListener { v, _, _ ->
            onQueryChangeListener?.onQueryTextSubmit(v.text?.toString()); true
        }
        visibility = View.INVISIBLE
    }

    fun setOnQueryTextListener(listener: OnQueryTextListener?) {
        onQueryChangeListener = listener
    }

    fun setOnSearchViewListener(listener: SearchViewListener?) {
        searchViewListener = listener
    }

    @JvmOverloads
    fun showSearch(animate: Boolean = true) {
        if (isSearchOpen) return
        isSearchOpen = true
        visibility = View.VISIBLE
        searchEditText.requestFocus()
        searchViewListener?.onSearchViewShown()
        if (animate) searchViewListener?.onSearchViewShownAnimation()
    }

    @JvmOverloads
    fun closeSearch(animate: Boolean = true) {
        if (!isSearchOpen) return
        isSearchOpen = false
        searchEditText.setText(null as CharSequence?)
        clearFocus()
        visibility = View.INVISIBLE
        searchViewListener?.onSearchViewClosed()
        if (animate) searchViewListener?.onSearchViewClosedAnimation()
    }

    /** Closes an open search; false when there was none, so the caller handles the back press. */
    fun onBackPressed(): Boolean {
        if (!isSearchOpen) return false
        closeSearch()
        return true
    }
}
