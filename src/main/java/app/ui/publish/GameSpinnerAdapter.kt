/*
 * Builds the rows of a game picker spinner. The closed view and each drop-down row come from one
 * method that shows a game's title and, when the game has a picture, a rounded cover loaded
 * through Glide. The games field is the same list passed to ArrayAdapter, so positions index both
 * alike.
 */
package app.ui.publish

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.media3.loadRoundedImage
import com.bumptech.glide.Glide
import com.cyderen.base.data.models.Game
import glip.gg.R

/**
 * Resource id 0 is passed because both view methods are overridden and inflate the row layout
 * themselves.
 */
class GameSpinnerAdapter(context: Context, gamesList: ArrayList<Game>) :
    ArrayAdapter<Game>(context, 0, gamesList) {

    val games: List<Game> = gamesList
    val inflater: LayoutInflater = LayoutInflater.from(context)
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getGameView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getGameView(position, convertView, parent)
    }

    fun getGameView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused as it is, so every view below is set again so that no state
        // from an earlier game shows.
        val view: View =
            convertView ?: inflater.inflate(R.layout.list_item_game_selection_mini, parent, false)
        val game: Game = this.games[position]
        val gameName: TextView = view.findViewById(R.id.game_name_label)
        gameName.text = game.title
        val gameImage: AppCompatImageView = view.findViewById(R.id.game_image_view)
        val pictureUri: String? = this.games[position].pictureUri
        // Visibility is set on both branches because a recycled row may carry the other state. A
        // null or empty pictureUri hides the image with GONE, so it takes no space.
        if (pictureUri == null || pictureUri.isEmpty()) {
            gameImage.visibility = View.GONE
        } else {
            gameImage.visibility = View.VISIBLE
            // The shown image comes from getGameCover() and not from pictureUri itself.
            gameImage.loadRoundedImage(Glide.with(gameImage.context), game.getGameCover())
        }
        // The ripple drawable is fetched from resources again on every bind.
        view.background = ContextCompat.getDrawable(context, R.drawable.item_game_ripple)
        return view
    }
}
