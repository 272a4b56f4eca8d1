/*
 * Screen that lists DevLogger events in a RecyclerView, one row per event, with the timestamp
 * above the text. It copies DevLogger.events once in onCreate. Events logged while the screen is
 * open show up only after the activity is created again.
 */
package tv.heyo.app.logging

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import glip.gg.R

class LogsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When logging is off, no layout is set and the activity stays blank.
        if (!DevLogger.enabled) {
            return
        }
        setContentView(R.layout.activity_analytics)
        val rv = findViewById<RecyclerView>(R.id.rvLogs)
        rv.layoutManager = LinearLayoutManager(this)
        rv.addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )
        val adapter = LogAdapter()
        // The adapter gets its own list, so later additions to DevLogger.events do not reach it.
        adapter.items.addAll(DevLogger.events)
        adapter.notifyDataSetChanged()
        rv.adapter = adapter
    }

    /**
     * Binds each LogEvent to the two text views of item_analytics_log, looking them up on every
     * bind.
     */
    class LogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items = mutableListOf<DevLogger.LogEvent>()
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return LogViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_analytics_log, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // onCreateViewHolder creates only LogViewHolder, so this cast holds.
            holder as LogViewHolder
            with(holder) {
                itemView.findViewById<TextView>(R.id.tvEventName).text = items[position].timestamp
                itemView.findViewById<TextView>(R.id.tvEventParams).text = items[position].log

            }
        }

        class LogViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        }

    }

}
