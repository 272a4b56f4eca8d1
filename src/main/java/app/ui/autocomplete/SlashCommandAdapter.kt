/*
 * Draws slash-command autocomplete rows, showing each command with a leading slash together with
 * its description. Each inflated row carries a holder in its tag, so recycled rows skip the view
 * lookups.
 */
package app.ui.autocomplete

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import glip.gg.R
import android.widget.ArrayAdapter

class SlashCommandAdapter(context: Context) : ArrayAdapter<SlashCommand2>(context, R.layout.item_slash_command_autocomplete, R.id.tv_hashtag) {

    @SuppressLint("SetTextI18n")
    override fun getView(i: Int, view: View?, parent: ViewGroup): View {
        val view = view ?: LayoutInflater.from(context).inflate(R.layout.item_slash_command_autocomplete, parent, false).also {
            it.tag = SlashCommandViewHolder(it)
        }
        val holder = view.tag as SlashCommandViewHolder

        getItem(i)?.let() {
            // The stored command has no slash; the slash is added only for display, and toString
            // returns the bare command.
            holder.commandView.text = "/${it.command}"
            holder.descriptionView.text = it.description
        }

        return view
    }

    class SlashCommandViewHolder(view: View) {
        val commandView: TextView = view.findViewById(R.id.tv_slash_command)
        val descriptionView: TextView = view.findViewById(R.id.tv_slash_command_description)
    }
}
