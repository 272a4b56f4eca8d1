/*
 * Shows one NFT game's detail screen: header and logo images, a title, link buttons, and either
 * its NFT items or an empty-state label. onCreate inflates the layout, checks each required child
 * view by id and builds the binding by hand, then fills it from the NFTGameDetailArgs read lazily
 * from the intent. Opening and leaving the screen are logged to analytics, with the time between
 * them taken from startTime. NFTGameDetailArgs writes the game model, an item count and each item,
 * and its creator reads them back in that same order.
 */
package tv.heyo.app.feature.nft

import analytics.AnalyticsManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.media3.hide
import app.media3.show
import app.media3.systemDpToPx
import app.nft.NftItemClickHandler
import app.nft2.NftAdapter
import app.ui.binding.NftGameDetailBinding
import com.bumptech.glide.Glide
import com.cyderen.base.data.models.nft.Nfts
import de.hdodenhof.circleimageview.CircleImageView
import glip.gg.R
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.chat.loadImageWithOptions
import tv.heyo.app.feature.nft.model.NFTGameModel
import tv.heyo.app.feature.nft.model.NFTItemModel

class NFTGameDetailActivity : BaseActivity() {
    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }

    /**
     * Assigned in onCreate; onDestroy touches it only inside a try, so a destroy before assignment
     * is absorbed by the catch.
     */
    lateinit var binding: NftGameDetailBinding
    lateinit var adapter: NftAdapter
    /**
     * Set in onCreate just before the opening event is logged. onDestroy subtracts it from the
     * current time to get time_spent in milliseconds, so leaving 5 s later logs 5000.
     */
    var startTime = 0L
    /**
     * The extra must be stored under "args" (withArgs). If it is absent, the first access
     * throws a NullPointerException.
     */
    private val args: NFTGameDetailArgs by lazy {
        intent.getParcelableExtra<NFTGameDetailArgs>("args")!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Letting the window draw the system bar background with a transparent status bar color
        // makes the window's gradient background show through the status bar.
        val drawable = ContextCompat.getDrawable(this, R.drawable.nft_detail_gradient)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        window.setBackgroundDrawable(drawable)
        super.onCreate(savedInstanceState)
        // Inflated without a parent; it becomes the screen only once setContentView is called with
        // the binding root.
        val view = layoutInflater.inflate(R.layout.activity_nft_game_detail, null, false)
        // Every child view of the layout must be present, else the first missing one is reported by name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        val btnBack = ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_back) as AppCompatImageView?
            ?: missingView(R.id.btn_back)
        val btnViewGame = ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_view_game) as AppCompatTextView?
            ?: missingView(R.id.btn_view_game)
        val gameThumbnailSmall = ViewBindings.findChildViewById<android.view.View>(view, R.id.game_thumbnail_small) as CircleImageView?
            ?: missingView(R.id.game_thumbnail_small)
        val gameTitle = ViewBindings.findChildViewById<android.view.View>(view, R.id.game_title) as AppCompatTextView?
            ?: missingView(R.id.game_title)
        val headerImage = ViewBindings.findChildViewById<android.view.View>(view, R.id.header_image) as AppCompatImageView?
            ?: missingView(R.id.header_image)
        val ivDiscord = ViewBindings.findChildViewById<android.view.View>(view, R.id.iv_discord) as AppCompatImageView?
            ?: missingView(R.id.iv_discord)
        val ivOpensea = ViewBindings.findChildViewById<android.view.View>(view, R.id.iv_opensea) as AppCompatImageView?
            ?: missingView(R.id.iv_opensea)
        val ivTwitter = ViewBindings.findChildViewById<android.view.View>(view, R.id.iv_twitter) as AppCompatImageView?
            ?: missingView(R.id.iv_twitter)
        val ivWebsite = ViewBindings.findChildViewById<android.view.View>(view, R.id.iv_website) as AppCompatImageView?
            ?: missingView(R.id.iv_website)
        val nftItemRv = ViewBindings.findChildViewById<android.view.View>(view, R.id.nft_item_rv) as RecyclerView?
            ?: missingView(R.id.nft_item_rv)
        val noNftTitle = ViewBindings.findChildViewById<android.view.View>(view, R.id.no_nft_title) as TextView?
            ?: missingView(R.id.no_nft_title)
        val separator = ViewBindings.findChildViewById<android.view.View>(view, R.id.separator) as FrameLayout?
            ?: missingView(R.id.separator)
        // toolbar_view is only checked for presence, because the binding constructor takes no
        // toolbar argument.
        ViewBindings.findChildViewById<android.view.View>(view, R.id.toolbar_view) as ConstraintLayout?
            ?: missingView(R.id.toolbar_view)
        // The root is cast to LinearLayout, so the layout's top element must be one or this
        // throws. The arguments follow the constructor's positional order.
        binding = NftGameDetailBinding(
            view as LinearLayout,
            btnBack,
            btnViewGame,
            gameThumbnailSmall,
            gameTitle,
            headerImage,
            ivDiscord,
            ivOpensea,
            ivTwitter,
            ivWebsite,
            nftItemRv,
            noNftTitle,
            separator
        )
        startTime = System.currentTimeMillis()
        AnalyticsManager.logEvent("opened_nft_listing")
        setContentView(binding.root)
        // The logo is loaded at 44 dp square converted to pixels, while the header uses the
        // default options.
        loadImageWithOptions(
            args.nftGameModel.logoUrl,
            binding.gameThumbnailSmall,
            isDark = false,
            size = Pair(44.systemDpToPx(), 44.systemDpToPx())
        )
        loadImageWithOptions(args.nftGameModel.headerUrl, binding.headerImage)
        binding.gameTitle.text = args.nftGameModel.name
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
        // Each link button does nothing when its URL is null.
        binding.ivWebsite.setOnClickListener {
            args.nftGameModel.website?.let {
                openUrl(it)
            }
        }
        binding.btnViewGame.setOnClickListener {
            args.nftGameModel.deeplink?.let {
                openUrl(it)
            }
        }
        binding.ivDiscord.setOnClickListener {
            args.nftGameModel.discord?.let {
                openUrl(it)
            }
        }
        binding.ivTwitter.setOnClickListener {
            args.nftGameModel.twitter?.let {
                openUrl(it)
            }
        }
        binding.ivOpensea.setOnClickListener {
            args.nftGameModel.opensea?.let {
                openUrl(it)
            }
        }
        adapter = NftAdapter(NftItemClickHandler(this))
        binding.nftItemRv.adapter = adapter
        // An empty list hides the recycler and shows the no-NFT label. Otherwise the reverse
        // happens and the items are mapped into display models.
        if (args.nftList.isEmpty()) {
            binding.nftItemRv.hide()
            binding.noNftTitle.show()
        } else {
            binding.nftItemRv.show()
            binding.noNftTitle.hide()
            // name, image and externalUrl are asserted non-null, so one item missing any of them
            // throws while the list is built. Price and currency are joined with a space, so 0.5
            // and ETH give "0.5 ETH", and a null discount becomes "-10%".
            adapter.submitList(args.nftList.map {
                NFTItemModel(
                    it.name!!,
                    it.image!!,
                    it.externalUrl!!,
                    it.buyUrl,
                    "${it.price} ${it.currency}",
                    it.description,
                    it.discount ?: "-10%"
                )
            })
        }
    }

    /**
     * Any exception from logging or from clearing the header load is caught and dropped, so
     * destroy never fails here.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            AnalyticsManager.logEvent(
                "left_nft_listing",
                data = mapOf(Pair("time_spent", System.currentTimeMillis() - startTime))
            )
            // Clearing cancels Glide's pending or active load into the header view.
            Glide.with(this).clear(binding.headerImage)
        } catch (e: Exception) {
        }
    }

    /**
     * Starts whichever activity handles ACTION_VIEW for the parsed URL. If none can, the exception
     * is printed instead of crashing the screen.
     */
    fun openUrl(it: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Carries the game and its item list through the intent extra.
     */
    data class NFTGameDetailArgs(
        val nftGameModel: NFTGameModel,
        val nftList: List<Nfts>
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The parcel layout is game model, item count, then each item in list order, and
         * createFromParcel must read it in exactly this order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(nftGameModel, flags)
            parcel.writeInt(nftList.size)
            for (item in nftList) {
                parcel.writeParcelable(item, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NFTGameDetailArgs> = ArgsCreator()
        }

        class ArgsCreator : Parcelable.Creator<NFTGameDetailArgs> {
            override fun createFromParcel(parcel: Parcel): NFTGameDetailArgs {
                // Both reads here and in the loop use this class's class loader and assert
                // non-null, so a null entry in the parcel throws.
                val nftGame = parcel.readParcelable<NFTGameModel>(NFTGameDetailArgs::class.java.classLoader)!!
                val nftItemListSize = parcel.readInt()
                // The count read above sizes the list and bounds the loop; a count of 0 yields an
                // empty list.
                val nftItemList = ArrayList<Nfts>(nftItemListSize)
                for (i in 0 until nftItemListSize) {
                    nftItemList.add(parcel.readParcelable<Nfts>(NFTGameDetailArgs::class.java.classLoader)!!)
                }
                return NFTGameDetailArgs(nftGame, nftItemList)
            }

            /**
             * Returns an array of nulls of the requested size, as the Parcelable.Creator contract
             * expects.
             */
            override fun newArray(size: Int): Array<NFTGameDetailArgs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
