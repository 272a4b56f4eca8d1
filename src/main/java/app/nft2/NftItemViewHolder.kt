/*
 * Binds one NFT entry into a reused list row. It loads the item image with rounded corners, picks
 * a background gradient by matching a preset name string, and fills the text views and click
 * handlers from the model. Each call to bind overwrites every view property and listener it
 * touches, so a holder reused for another item keeps nothing from the previous one in those
 * fields. Clicks are not handled here; they are forwarded, with the model, to the
 * NftAdapter.NftInteractionListener passed in.
 */
package app.nft2

import android.graphics.Color
import android.graphics.drawable.shapes.RectShape
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.UserSmallItemBinding
import app.ui.gradient.*
import tv.heyo.app.feature.chat.loadImageWithOptions
import tv.heyo.app.feature.nft.model.NFTItemModel

/**
 * Holds the generated UserSmallItemBinding so bind can reach the row's child views without
 * lookups, and hands the binding's root to RecyclerView as the item view.
 */
class NftItemViewHolder(val binding: UserSmallItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * View type constant 0, readable as NftItemViewHolder.viewType without an instance.
         */
        const val viewType = 0
    }

    /**
     * Expects gradientName to be one of the exact, case-sensitive labels below. Kotlin's when
     * compares strings with equals, so "shady water", or "Shady Water" with a trailing space,
     * falls through to else. It runs against live views and sets listeners, so it belongs on
     * Android's main thread like any view update.
     */
    fun bind(
        model: NFTItemModel,
        interactionListener: NftAdapter.NftInteractionListener,
        gradientName: String
    ) {
        // Loads model.imageUrl into binding.image, cropped to fill, not circular, with corner
        // radius 16. The same view gets the gradient as its background further down, so the image
        // is drawn over that gradient.
        loadImageWithOptions(
            model.imageUrl,
            binding.image,
            centerCrop = true,
            isCircular = false,
            cornerRadius = 16,
        )
        // Sets the card color of binding.lottie to fully transparent on every bind, so no color
        // from the layout or from an earlier use of this view stays behind.
        binding.lottie.setCardBackgroundColor(Color.TRANSPARENT)

        // Gradient preset picked by name; unknown names leave no background
        var gradient: Gradient? = when (gradientName) {
            "Shady Water" -> {
                // Inline presets pass create four things: a name equal to the matched label, color
                // ints from Color.parseColor, a floats array with one entry per color rising from
                // 0.0 to 1.0, and an angle. This two-color case uses floats 0.0 and 1.0 at angle
                // 0.0. Color.parseColor throws IllegalArgumentException on a malformed string, so
                // a typo in one preset makes bind fail only for that label.
                create(
                    name = "Shady Water",
                    colors = intArrayOf(
                        Color.parseColor("#74ebd5"),
                        Color.parseColor("#9face6"),
                    ),
                    floats = floatArrayOf(0.0F, 1.0F),
                    angle = 0.0
                )
            }
            "Faraway River" -> {
                // Same two-entry floats with angle -110.0. Mole Hall and Smiling Rain further down
                // reuse exactly this angle.
                create(
                    name = "Faraway River",
                    colors = intArrayOf(
                        Color.parseColor("#6e45e2"),
                        Color.parseColor("#88d3ce"),
                    ),
                    floats = floatArrayOf(0.0F, 1.0F),
                    angle = -110.0
                )
            }
            "Happy Fisher" -> {
                // Angle 30.0 is shared with Sunny Morning and Cloudy Knoxville. Only the two
                // colors differ between these three presets.
                create(
                    name = "Happy Fisher",
                    colors = intArrayOf(
                        Color.parseColor("#89f7fe"),
                        Color.parseColor("#66a6ff"),
                    ),
                    floats = floatArrayOf(0.0F, 1.0F),
                    angle = 30.0
                )
            }
            "Soft Lipstick" -> {
                // Angle -315.0 is 45.0 minus a full turn of 360. Sugar Lollipop, Teen Party and
                // Supreme Sky pass the same value.
                create(
                    name = "Soft Lipstick",
                    colors = intArrayOf(
                        Color.parseColor("#B6CEE8"),
                        Color.parseColor("#F578DC"),
                    ),
                    floats = floatArrayOf(0.0F, 1.0F),
                    angle = -315.0
                )
            }
            "Sunny Morning" -> {
                create(
                    name = "Sunny Morning",
                    colors = intArrayOf(
                        Color.parseColor("#f6d365"),
                        Color.parseColor("#fda085"),
                    ),
                    floats = floatArrayOf(0.0F, 1.0F),
                    angle = 30.0
                )
            }
            "Burning Spring" -> {
                // Seven colors against seven floats, spaced unevenly. The gaps of 0.30, 0.16,
                // 0.13, 0.12, 0.15 and 0.14 sum to 1.0. When adding or removing a color here, keep
                // the two arrays the same length, as every preset in this when does.
                create(
                    name = "Burning Spring",
                    colors = intArrayOf(
                        Color.parseColor("#4fb576"),
                        Color.parseColor("#44c489"),
                        Color.parseColor("#28a9ae"),
                        Color.parseColor("#28a2b7"),
                        Color.parseColor("#4c7788"),
                        Color.parseColor("#6c4f63"),
                        Color.parseColor("#432c39"),
                    ),
                    floats = floatArrayOf(0.0F, 0.30F, 0.46F, 0.59F, 0.71F, 0.86F, 1.0F),
                    angle = -90.0
                )
            }
            "Fly High" -> {
                // Angle -90.0 is the most common inline value, used by ten of the 25 inline
                // presets. The others are Burning Spring, Wild Apple, River City, Young Grass,
                // Cold Evening, Spiky Naga, Grown Early, Night Party and Smart Indigo.
                create(
                    name = "Fly High",
                    colors = intArrayOf(
                        Color.parseColor("#48c6ef"),
                        Color.parseColor("#6f86d6"),
                    ),
                    floats = floatArrayOf(0.0F, 1.0F),
                    angle = -90.0
                )
            }
            "Wild Apple" -> {
                create(
                    name = "Wild Apple",
                    colors = intArrayOf(
                        Color.parseColor("#d299c2"),
                        Color.parseColor("#fef9d7"),
                    ),
                    floats = floatArrayOf(0.0F, 1.0F),
                    angle = -90.0
                )
            }
            "Cochiti Lake" -> {
                // The only inline preset at -45.0. Together with Space Shift at -30.0, these are
                // the two angles used just once.
                create(
                    name = "Cochiti Lake",
                    colors = intArrayOf(
                        Color.parseColor("#93a5cf"),
                        Color.parseColor("#e4efe9"),
                    ),
                    floats = floatArrayOf(0.0F, 1.0F),
                    angle = -45.0
                )
            }
            "True Sunset" -> {
                create(
                    name = "True Sunset",
                    colors = intArrayOf(
                        Color.parseColor("#fa709a"),
                        Color.parseColor("#fee140")
                    ),
                    floats = floatArrayOf(0.0F, 1.0F),
                    angle = 0.0
                )
            }
            "River City" -> {
                create(
                    name = "River City",
                    colors = intArrayOf(
                        Color.parseColor("#4481eb"),
                        Color.parseColor("#04befe"),
                    ),
                    floats = floatArrayOf(0.0F, 1.0F),
                    angle = -90.0
                )
            }
            "Sugar Lollipop" -> {
                // Three colors with the middle floats entry at 0.52, slightly past the 0.5 that
                // Teen Party uses for its middle color.
                create(
                    name = "Sugar Lollipop",
                    colors = intArrayOf(
                        Color.parseColor("#A445B2"),
                        Color.parseColor("#D41872"),
                        Color.parseColor("#FF0066"),
                    ),
                    floats = floatArrayOf(0.00F, 0.52F, 1.0F),
                    angle = -315.0
                )
            }
            "Young Grass" -> {
                create(
                    name = "Young Grass",
                    colors = intArrayOf(
                        Color.parseColor("#9be15d"),
                        Color.parseColor("#00e3ae"),
                    ),
                    floats = floatArrayOf(0.0F, 1.0F),
                    angle = -90.0
                )
            }
            "Teen Party" -> {
                // Three colors whose floats split the range evenly: 0.0, 0.5 and 1.0.
                create(
                    name = "Teen Party",
                    colors = intArrayOf(
                        Color.parseColor("#FF057C"),
                        Color.parseColor("#8D0B93"),
                        Color.parseColor("#321575"),
                    ),
                    floats = floatArrayOf(0.0F, 0.5F, 1.0F),
                    angle = -315.0
                )
            }
            "Royal Garden" -> {
                // The third and last inline preset at angle 0.0, after Shady Water and True
                // Sunset.
                create(
                    name = "Royal Garden",
                    colors = intArrayOf(
                        Color.parseColor("#ed6ea0"),
                        Color.parseColor("#ec8c69"),
                    ),
                    floats = floatArrayOf(0.0F, 1.0F),
                    angle = 0.0
                )
            }
            "Cold Evening" -> {
                // Four colors, but the floats are 0.0, 1.0, 1.0, 1.0, so the last three entries
                // share the value 1.0. The second and fourth color strings are identical.
                create(
                    name = "Cold Evening",
                    colors = intArrayOf(
                        Color.parseColor("#0c3483"),
                        Color.parseColor("#a2b6df"),
                        Color.parseColor("#6b8cce"),
                        Color.parseColor("#a2b6df"),
                    ),
                    floats = floatArrayOf(0.0F, 1.0F, 1.0F, 1.0F),
                    angle = -90.0
                )
            }
            "Spiky Naga" -> {
                // Nine colors with floats at eighths of the range, cut to two decimals. 1/8 =
                // 0.125 becomes 0.12, 3/8 = 0.375 becomes 0.37, 5/8 = 0.625 becomes 0.62 and 7/8 =
                // 0.875 becomes 0.87, while 0.25, 0.5 and 0.75 are exact.
                create(
                    name = "Spiky Naga",
                    colors = intArrayOf(
                        Color.parseColor("#505285"),
                        Color.parseColor("#585e92"),
                        Color.parseColor("#65689f"),
                        Color.parseColor("#7474b0"),
                        Color.parseColor("#7e7ebb"),
                        Color.parseColor("#8389c7"),
                        Color.parseColor("#9795d4"),
                        Color.parseColor("#a2a1dc"),
                        Color.parseColor("#b5aee4"),
                    ),
                    floats = floatArrayOf(0.0F, 0.12F, 0.25F, 0.37F, 0.5F, 0.62F, 0.75F, 0.87F, 1.0F),
                    angle = -90.0
                )
            }
            "Space Shift" -> {
                create(
                    name = "Space Shift",
                    colors = intArrayOf(
                        Color.parseColor("#3d3393"),
                        Color.parseColor("#2b76b9"),
                        Color.parseColor("#2cacd1"),
                        Color.parseColor("#35eb93"),
                    ),
                    floats = floatArrayOf(0.0F, 0.37F, 0.65F, 1.0F),
                    angle = -30.0
                )
            }
            "Grown Early" -> {
                create(
                    name = "Grown Early",
                    colors = intArrayOf(
                        Color.parseColor("#0ba360"),
                        Color.parseColor("#3cba92"),
                    ),
                    floats = floatArrayOf(0.0F, 1.0F),
                    angle = -90.0
                )
            }
            "Night Party" -> {
                create(
                    name = "Night Party",
                    colors = intArrayOf(
                        Color.parseColor("#0250c5"),
                        Color.parseColor("#d43f8d"),
                    ),
                    floats = floatArrayOf(0.0F, 1.0F),
                    angle = -90.0
                )
            }
            "Mole Hall" -> {
                // Angle -110.0, the same as Faraway River and Smiling Rain.
                create(
                    name = "Mole Hall",
                    colors = intArrayOf(
                        Color.parseColor("#616161"),
                        Color.parseColor("#9bc5c3"),
                    ),
                    floats = floatArrayOf(0.0F, 1.0F),
                    angle = -110.0
                )
            }
            "Cloudy Knoxville" -> {
                create(
                    name = "Cloudy Knoxville",
                    colors = intArrayOf(
                        Color.parseColor("#fdfbfb"),
                        Color.parseColor("#ebedee"),
                    ),
                    floats = floatArrayOf(0.0F, 1.0F),
                    angle = 30.0
                )
            }
            "Supreme Sky" -> {
                // Three colors with the middle entry at 0.48. The last entry, written 1.00, equals
                // 1.0.
                create(
                    name = "Supreme Sky",
                    colors = intArrayOf(
                        Color.parseColor("#D4FFEC"),
                        Color.parseColor("#57F2CC"),
                        Color.parseColor("#4596FB"),
                    ),
                    floats = floatArrayOf(0.0F, 0.48F, 1.00F),
                    angle = -315.0
                )
            }
            "Smiling Rain" -> {
                create(
                    name = "Smiling Rain",
                    colors = intArrayOf(
                        Color.parseColor("#dcb0ed"),
                        Color.parseColor("#99c99c"),
                    ),
                    floats = floatArrayOf(0.0F, 1.0F),
                    angle = -110.0
                )
            }
            "Smart Indigo" -> {
                // Smart Indigo is the last inline preset. Of the 25 built inline, 18 use exactly
                // two colors with floats 0.0 and 1.0, and seven use three or more.
                create(
                    name = "Smart Indigo",
                    colors = intArrayOf(
                        Color.parseColor("#b224ef"),
                        Color.parseColor("#7579ff"),
                    ),
                    floats = floatArrayOf(0.0F, 1.0F),
                    angle = -90.0
                )
            }
            "New Retrowave" -> {
                // From this branch on, each label calls a no-argument preset function named after
                // the label in camel case (for example "Above The Sky" maps to aboveTheSky)
                // instead of calling create inline. Each must return something assignable to
                // Gradient? for the when to compile. Their colors and angles are not set in this
                // class.
                newRetrowave()
            }
            "Red Salvation" -> {
                redSalvation()
            }
            "February Ink" -> {
                februaryInk()
            }
            "Rainy Ashville" -> {
                rainyAshville()
            }
            "Purple Division" -> {
                purpleDivision()
            }
            "Gagarin View" -> {
                gagarinView()
            }
            "Premium Dark" -> {
                premiumDark()
            }
            "Risky Concrete" -> {
                riskyConcrete()
            }
            "October Silence" -> {
                octoberSilence()
            }
            "Heaven Peach" -> {
                heavenPeach()
            }
            "Palo Alto" -> {
                paloAlto()
            }
            "Heavy Rain" -> {
                heavyRain()
            }
            "Premium White" -> {
                premiumWhite()
            }
            "Child Care" -> {
                childCare()
            }
            "Snow Again" -> {
                snowAgain()
            }
            "Malibu Beach" -> {
                malibuBeach()
            }
            "Black Sea" -> {
                blackSea()
            }
            "African Field" -> {
                africanField()
            }
            "Night Sky" -> {
                nightSky()
            }
            "Japan Blush" -> {
                japanBlush()
            }
            "Blessing" -> {
                blessing()
            }
            "Aqua Guidance" -> {
                aquaGuidance()
            }
            "Sun Veggie" -> {
                sunVeggie()
            }
            "Magic Lake" -> {
                magicLake()
            }
            "Mind Crawl" -> {
                mindCrawl()
            }
            "Sweet Period" -> {
                sweetPeriod()
            }
            "Confident Cloud" -> {
                confidentCloud()
            }
            "Alchemist Lab" -> {
                alchemistLab()
            }
            "Frozen Dreams" -> {
                frozenDreams()
            }
            "Wide Matrix" -> {
                wideMatrix()
            }
            "Orange Juice" -> {
                orangeJuice()
            }
            "Desert Hump" -> {
                desertHump()
            }
            "Lady Lips" -> {
                ladyLips()
            }
            "North Miracle" -> {
                northMiracle()
            }
            "Witch Dance" -> {
                witchDance()
            }
            "Ladoga Bottom" -> {
                ladogaBottom()
            }
            "Frozen Heat" -> {
                frozenHeat()
            }
            "Juicy Peach" -> {
                juicyPeach()
            }
            "Mars Party" -> {
                marsParty()
            }
            "Sleepless Night" -> {
                sleeplessNight()
            }
            "Kind Steel" -> {
                kindSteel()
            }
            "Spring Warmth" -> {
                springWarmth()
            }
            "Sharpeye Eagle" -> {
                sharpeyeEagle()
            }
            "Le Cocktail" -> {
                leCocktail()
            }
            "Teen Notebook" -> {
                teenNotebook()
            }
            "Lemon Gate" -> {
                lemonGate()
            }
            "Frozen Berry" -> {
                frozenBerry()
            }
            "Phoenix Start" -> {
                phoenixStart()
            }
            "Sweet Dessert" -> {
                sweetDessert()
            }
            "Aqua Splash" -> {
                aquaSplash()
            }
            "Star Wine" -> {
                starWine()
            }
            "Rich Metal" -> {
                richMetal()
            }
            "Magic Ray" -> {
                magicRay()
            }
            "Itmeo Branding" -> {
                itmeoBranding()
            }
            "Saint Petersburg" -> {
                saintPetersburg()
            }
            "Near Moon" -> {
                nearMoon()
            }
            "Deep Blue" -> {
                deepBlue()
            }
            "Midnight Bloom" -> {
                midnightBloom()
            }
            "Nega" -> {
                nega()
            }
            "High Flight" -> {
                highFlight()
            }
            "Jungle Day" -> {
                jungleDay()
            }
            "Landing Aircraft" -> {
                landingAircraft()
            }
            "Strict November" -> {
                strictNovember()
            }
            "Deep Relief" -> {
                deepRelief()
            }
            "Crystal River" -> {
                crystalRiver()
            }
            "Fruit Blend" -> {
                fruitBlend()
            }
            "Old Hat" -> {
                oldHat()
            }
            "Plum Bath" -> {
                plumBath()
            }
            "Mountain Rock" -> {
                mountainRock()
            }
            "Perfect White" -> {
                perfectWhite()
            }
            "Soft Grass" -> {
                softGrass()
            }
            "Hidden Jaguar" -> {
                hiddenJaguar()
            }
            "Rare Wind" -> {
                rareWind()
            }
            "Dusty Grass" -> {
                dustyGrass()
            }
            "Eternal Constance" -> {
                eternalConstance()
            }
            "Amy Crisp" -> {
                amyCrisp()
            }
            "Young Passion" -> {
                youngPassion()
            }
            "Soft Cherish" -> {
                softCherish()
            }
            "Plum Plate" -> {
                plumPlate()
            }
            "Love Kiss" -> {
                loveKiss()
            }
            "Angel Care" -> {
                angelCare()
            }
            "Marble Wall" -> {
                marbleWall()
            }
            "Crystalline" -> {
                crystalline()
            }
            "Over Sun" -> {
                overSun()
            }
            "Great Whale" -> {
                greatWhale()
            }
            "Clean Mirror" -> {
                cleanMirror()
            }
            "Strong Bliss" -> {
                strongBliss()
            }
            "Strong Stick" -> {
                strongStick()
            }
            "Grass Shampoo" -> {
                grassShampoo()
            }
            "Forest Inei" -> {
                forestInei()
            }
            "Glass Water" -> {
                glassWater()
            }
            "Shy Rainbow" -> {
                shyRainbow()
            }
            "Lily Meadow" -> {
                lilyMeadow()
            }
            "Cheerful Caramel" -> {
                cheerfulCaramel()
            }
            "Sea Lord" -> {
                seaLord()
            }
            "Warm Flame" -> {
                warmFlame()
            }
            "Healthy Water" -> {
                healthyWater()
            }
            "Winter Neva" -> {
                winterNeva()
            }
            "Above The Sky" -> {
                aboveTheSky()
            }
            "Colorful Peach" -> {
                colorfulPeach()
            }
            "Seashore" -> {
                seashore()
            }
            "Perfect Blue" -> {
                perfectBlue()
            }
            "Polite Rumors" -> {
                politeRumors()
            }
            "Solid Stone" -> {
                solidStone()
            }
            "Sea Strike" -> {
                seaStrike()
            }
            "Juicy Cake" -> {
                juicyCake()
            }
            "Dirty Beauty" -> {
                dirtyBeauty()
            }
            "Passionate Bed" -> {
                passionateBed()
            }
            "Happy Memories" -> {
                happyMemories()
            }
            "Fresh Milk" -> {
                freshMilk()
            }
            "Salt Mountain" -> {
                saltMountain()
            }
            "Tempting Azure" -> {
                temptingAzure()
            }
            "Vicious Stance" -> {
                viciousStance()
            }
            "Happy Acid" -> {
                happyAcid()
            }
            "Mean Fruit" -> {
                meanFruit()
            }
            "Night Call" -> {
                nightCall()
            }
            "Night Fade" -> {
                nightFade()
            }
            "Morning Salad" -> {
                morningSalad()
            }
            "Sand Strike" -> {
                sandStrike()
            }
            "Zeus Miracle" -> {
                zeusMiracle()
            }
            "Cloudy Apple" -> {
                cloudyApple()
            }
            "New Life" -> {
                newLife()
            }
            "New York" -> {
                newYork()
            }
            "Sharp Blues" -> {
                sharpBlues()
            }
            "Flying Lemon" -> {
                flyingLemon()
            }
            "Big Mango" -> {
                bigMango()
            }
            "Norse Beauty" -> {
                norseBeauty()
            }
            "Mixed Hopes" -> {
                mixedHopes()
            }
            "Everlasting Sky" -> {
                everlastingSky()
            }
            "Amour Amour" -> {
                amourAmour()
            }
            "Fresh Oasis" -> {
                freshOasis()
            }
            "Sky Glider" -> {
                skyGlider()
            }
            "Awesome Pine" -> {
                awesomePine()
            }
            "Happy Unicorn" -> {
                happyUnicorn()
            }
            "Morpheus Den" -> {
                morpheusDen()
            }
            "Light Blue" -> {
                lightBlue()
            }
            "Dense Water" -> {
                denseWater()
            }
            "Party Bliss" -> {
                partyBliss()
            }
            "Gentle Care" -> {
                gentleCare()
            }
            "Summer Games" -> {
                summerGames()
            }
            "Fabled Sunset" -> {
                fabledSunset()
            }
            "Millennium Pine" -> {
                millenniumPine()
            }
            "Ripe Malinka" -> {
                // Branches are tested top to bottom and the first equal label wins, so a label
                // added twice would only ever reach its upper branch. A new preset can go anywhere
                // in this list as long as its label is unique.
                ripeMalinka()
            }
            else -> {
                // Any label without a branch yields null. The null reaches
                // binding.image.background unchanged and clears it.
                null
            }
        }

        // Only a found preset is changed here. The null check also lets Kotlin smart-cast the
        // local var to Gradient for the property access below, since no lambda captures it.
        if (gradient != null) {
            // Gives the gradient's shapeDrawable a new RectShape on each bind, so it is drawn as a
            // plain rectangle.
            val shapeDrawable = RectShape()
            gradient.shapeDrawable.shape = shapeDrawable
        }
        // Assigned even when gradient is null, because View.setBackground(null) removes the
        // background. This keeps a reused row from still showing the previous item's gradient when
        // the new label is unknown. Assigning the gradient here also requires Gradient to be a
        // Drawable type.
        binding.image.background = gradient

        // Text mapping: title shows price, username shows name, and the view bound as recyclerView
        // shows discount. All three are set on every bind, so a reused row never keeps an old
        // item's values.
        binding.title.text = model.price
        binding.username.text = model.name
        binding.recyclerView.text = model.discount
        // Each setOnClickListener replaces the listener from the previous bind, so the lambdas
        // capture the model of the current bind. A tap on the row passes the tapped view along
        // with the model to onNftItemClickListener.
        binding.root.setOnClickListener { view ->
            interactionListener.onNftItemClickListener(view, model)
        }
        // The buy button reports only the model, with no view, to onNftBuyClickListener. Because
        // the button now has its own click listener, a tap on it is handled there and does not
        // trigger the root's listener.
        binding.buyButton.setOnClickListener {
            interactionListener.onNftBuyClickListener(model)
        }
        // The header passes its own view, not the root, together with the model to
        // onShowMoreClickListener.
        binding.header.setOnClickListener { view ->
            interactionListener.onShowMoreClickListener(view, model)
        }
    }
}
