package timeline

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.editor.video.buildSecondMarks
import app.media3.dpToPx
import app.ui.autocomplete.formatDuration

/**
 * The time ruler above the editor's layers: one 50 dp cell per second mark of the clip (the same
 * marks and spacing as msToScrollOffset), each labelled with its time. updateDuration rebuilds the
 * marks once the clip's length is known.
 */
class TimestampAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val marks: ArrayList<Int> = ArrayList()

    class MarkHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    fun updateDuration(durationMs: Long) {
        marks.clear()
        marks.addAll(buildSecondMarks((durationMs / 1000).toInt()))
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = marks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val label = TextView(parent.context)
        label.layoutParams = ViewGroup.LayoutParams(50.dpToPx(), ViewGroup.LayoutParams.MATCH_PARENT)
        label.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        label.setTextColor(Color.LTGRAY)
        label.textSize = 10f
        return MarkHolder(label)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MarkHolder).label.text = formatDuration(marks[position] * 1000L)
    }
}
