/*
 * Implements ContactRepository over a user API service, a local contact DAO and a coroutine
 * dispatcher provider, each kept as a public constructor property.
 */
package app.contact

import api2.UserApi
import dispatchers.CoroutineDispatcherProvider
import data.local.UserContactDao

class UserContactRepository constructor(val userService: UserApi,
                                        val userContactDao: UserContactDao,
                                        val coroutineDispatcherProvider: CoroutineDispatcherProvider) :
        ContactRepository {

}
