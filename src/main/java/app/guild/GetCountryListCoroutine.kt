/*
 * Suspending extension on GuildViewModel whose only step is calling clearCache on its repository.
 */
package app.guild

suspend fun GuildViewModel.getCountryList() {
    repository.clearCache()
}
