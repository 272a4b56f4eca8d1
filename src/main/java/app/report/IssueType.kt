/*
 * Enumerates five issue categories, with ALL first at ordinal zero.
 */
package app.report

enum class IssueType {
    ALL, CRASH, SOUND, VIDEO,STORAGE;
}
