/*
 * Shows a booking screen for one creator's slots: it reads the passed item and user, lists booked
 * and available slots, and lets the user toggle slots on and off. Each toggle changes
 * selectedSlots, redraws that row and recomputes the pay button's label and totalPrice. The
 * payment result arrives in onActivityResult. On success it shows the completion panel and wires
 * the chat button; on failure it logs and shows a toast. handleBookingResult needs chatGroup set
 * before it runs, or it falls back to an error toast.
 */
package tv.heyo.app.feature.symero

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.symero.adapter.SlotAdapter
import app.model.items.BookingSlotViewItem
import analytics.AnalyticsManager
import app.media4.UiUtils
import app.callbacks7.showToast
import com.bumptech.glide.load.engine.DiskCacheStrategy as CacheStrategy
import com.bumptech.glide.Glide
import com.cyderen.base.data.models.leaderboard.UserCompact
import com.cyderen.base.data.models.pwm.PwmItem
import databinding.ActivityPlayWithMeBookingBinding
import glip.gg.R
import events.EventBus
import kotlinx.parcelize.Parcelize
import app.media3.hide
import app.media3.show
import tv.heyo.app.BaseActivity
import app.belverix.CallbackRunnable
import android.app.ProgressDialog
import app.clicks2.ClickDispatcher2
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.glip.IntentLauncher

class SymeRoBookingActivity : BaseActivity() {

	private lateinit var binding: ActivityPlayWithMeBookingBinding
	private lateinit var adapter: SlotAdapter

	internal val args: PWMBookingArgs by lazy {
		// The extra is read under "args", as its opener writes it; without the extra, empty args are used
		// and user and item fields stay null.
		intent.getParcelableExtra("args") ?: PWMBookingArgs()
	}
	/**
	 * Ids of the slots currently picked; its size times the slot price gives the amount shown and
	 * stored in totalPrice.
	 */
	internal val selectedSlots = mutableSetOf<Int>()
	/**
	 * Its strings are joined with commas into the subtitle after a successful payment.
	 */
	internal val bookedSlots = mutableSetOf<String>()
	/**
	 * Only written when at least one slot is selected, so clearing the selection leaves the last
	 * total in place.
	 */
	var totalPrice: Int = 0

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityPlayWithMeBookingBinding.inflate(layoutInflater)
		setContentView(binding.root)
		AnalyticsManager.logEvent("opened_pwm_booking")

		Glide.with(binding.root.context).load(args.user?.picture).diskCacheStrategy(CacheStrategy.ALL).placeholder(R.drawable.glip_placeholder_mini)
			.into(binding.profileImage)

		binding.username.text = args.user?.getDisplayName()
		binding.userBio.text = args.pwmItem?.description
		// Clicking an id already in the set removes it, otherwise adds it; the row is then found
		// by indexOf in currentList and refreshed so it redraws with its new state.
		adapter = SlotAdapter(onSlotClick = { item ->
			when {
				selectedSlots.contains(item.id) -> {
					selectedSlots.remove(item.id)
				}
				else -> {
					selectedSlots.add(item.id)
				}
			}
			val index = adapter.currentList.indexOf(item)
			adapter.notifyItemChanged(index)
			updateSelectionSummary()
		})
		binding.btnBack.setOnClickListener { finish() }
		binding.rvItems.adapter = adapter

		//Submit list
		val available = args.pwmItem?.availableSlots?.map {
			// The !! operators mean a null slot, or a slot with a null start, end or id, throws
			// while the list is being built.
			BookingSlotViewItem(UiUtils.formatTimestampClock(it?.startDate!!, it.endDate!!), it.id!!, BookingSlotViewItem.SlotState.UNSELECTED)
		} ?: emptyList()
		//Booked
		val unavailable = args.pwmItem?.unavailableSlots?.map {
			BookingSlotViewItem(UiUtils.formatTimestampClock(it?.startDate!!, it.endDate!!), it.id!!, BookingSlotViewItem.SlotState.BOOKED)
		} ?: emptyList()
		// Booked slots are listed first, then available ones, each group in the order the item
		// gives.
		adapter.submitList(unavailable + available)
		// Request code 1011 is matched in onActivityResult (CallbackRunnable kind 17 starts the payment).
		binding.btnStartPayment.setOnClickListener { CallbackRunnable(this, 17).run() }

	}

	override fun onDestroy() {
		super.onDestroy()
		AnalyticsManager.logEvent("left_pwm_slot_booking")
	}

	/**
	 * Leaves the slot list and its children out of the animated change, so only the rest of the
	 * layout, such as the pay button, animates.
	 */
	fun createBookingTransition(): AutoTransition {
		val parentTransition = AutoTransition()
		parentTransition.apply {
			excludeTarget(binding.rvItems, true)
			removeTarget(binding.rvItems)
			excludeChildren(binding.rvItems, true)
		}
		return parentTransition
	}

	fun updateSelectionSummary() {
		// An empty selection hides the button and returns before any price is read, so no price is
		// needed when nothing is picked.
		if (selectedSlots.size == 0) {
			val transition = createBookingTransition()
			TransitionManager.beginDelayedTransition(binding.root, transition)
			binding.btnStartPayment.hide()
			return
		}
		val pricePerSlot = args.pwmItem?.pricePerSlot?.price

		// pricePerSlot!! throws if the item or its price is missing once a slot is picked; with a
		// price of 100 and 2 slots the label gets "₹200".
		binding.btnStartPayment.text = getString(R.string.schedule_play_for, "\u20b9" + "${pricePerSlot!! * selectedSlots.size}")
		// The transition runs only when the button turns visible, not on every later toggle.
		if (binding.btnStartPayment.visibility != View.VISIBLE) {
			val transition = createBookingTransition()
			TransitionManager.beginDelayedTransition(binding.root, transition)
			binding.btnStartPayment.show()
		}
		totalPrice = pricePerSlot * selectedSlots.size
	}

	/** The direct chat with the booked creator, once GroupActions.startSymeRoChat found it. */
	internal var chatGroup: Group? = null

	/** Opens the creator's chat that was just looked up, or says that it could not be opened. */
	fun handleBookingResult(dialog: ProgressDialog) {
		dialog.dismiss()
		val group = chatGroup
		if (group != null) {
			IntentLauncher.openMessageList(this, MessageListActivity.ChatArgs(group, "pwm"))
		} else {
			showToast(this, getString(R.string.error_connecting_support), 0)
		}
	}

	@Suppress("DEPRECATION")
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode == 1011) {
			// Only RESULT_FIRST_USER counts as success; any other result code, including RESULT_OK
			// or a cancel, takes the failure branch.
			if (resultCode == Activity.RESULT_FIRST_USER) {
				EventBus.post(29)
				val userName = args.user?.getDisplayName()
				binding.title.text = getString(R.string.play_booked_with, userName)
				binding.subTitle.text = bookedSlots.joinToString(",")
				binding.paymentCompletionContainer.show()
				// Opens the direct chat with the booked creator (ClickDispatcher2 kind 17).
				binding.btnStartChat.setOnClickListener(ClickDispatcher2(this@SymeRoBookingActivity, 17))
				AnalyticsManager.logEvent(
					"slot_payment_COMPLETE",
					data = mapOf("user_id" to args.user?.uid.toString(), "slots" to selectedSlots.joinToString(","))
				)

			} else {
				AnalyticsManager.logEvent(
					"slot_payment_failure", data = mapOf("user_id" to args.user?.uid.toString(), "slots" to selectedSlots.joinToString(","))
				)
				val message = getString(R.string.error_completing_payment)
				showToast(this, message, 0)
			}
		}
	}

	@Parcelize
	data class PWMBookingArgs(val pwmItem: PwmItem? = null, val user: UserCompact? = null) : Parcelable {}

	companion object {
		val defaultState = 0

	}
}
