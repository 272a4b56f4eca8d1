/*
 * The four categories that SearchByTypeImpl switches on to pick a repository call.
 */
package app.follow

enum class SearchType { USERS, HASHTAGS, MUSIC, VIDEO }
