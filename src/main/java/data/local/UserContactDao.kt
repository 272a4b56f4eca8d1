package data.local

/**
 * The user_contact table of AppDatabase (rows of UserProfile).
 */
interface UserContactDao
