/*
 * Holds one bookable slot's label, id and mutable selection state.
 */
package app.model.items

data class BookingSlotViewItem(val slot: String, val id: Int, var state: SlotState){
    enum class SlotState{UNSELECTED, SELECTED, BOOKED}
}
