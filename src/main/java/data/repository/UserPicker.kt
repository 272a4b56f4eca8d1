package data.repository

/**
 * Picks users; UserPickerCallback is the one implementation.
 */
interface UserPicker
