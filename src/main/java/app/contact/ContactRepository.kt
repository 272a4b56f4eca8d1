package app.contact

/**
 * The contacts repository as Koin binds it (UserContactRepository implements it); callers only
 * resolve it, so it declares no members.
 */
interface ContactRepository
