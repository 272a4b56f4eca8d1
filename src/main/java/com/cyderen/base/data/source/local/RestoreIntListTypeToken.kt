/*
 * Subclassing TypeToken keeps List<Int?>? available at runtime for Gson parsing.
 */
package com.cyderen.base.data.source.local

import com.google.gson.reflect.TypeToken

class RestoreIntListTypeToken : TypeToken<List<Int?>?>()
