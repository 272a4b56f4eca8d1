package session

/**
 * The transaction a SqlDatabase is running, if any (SqlDatabase.getSession).
 */
interface Session
