/*
 * Builds one Koin application on first access and creates its eager instances.
 */
package app.di

import org.koin.core.KoinApplication

object KoinHolder {
    val koinApplication =
        KoinApplication
            .init()
            .apply {
                createEagerInstances()
            }
}
