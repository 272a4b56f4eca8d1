/*
 * Holds small helpers: a null-checked Koin lookup used by KoinDefinitionFactory, StringBuilder
 * joins, an analytics event with one parameter, and a Bouncy Castle algorithm registration keyed
 * by a builder's text plus an identifier.
 */
package unnamed

import android.net.Uri
import analytics.AnalyticsManager
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

object ScopeStringUtils {

    public fun resolve(scope: Scope?, scopeName: String, params: ParametersHolder?, paramsName: String, clazz: Class<*>, qualifier: Qualifier?, parameters: (() -> ParametersHolder)?): Any {
        // The names are only used to report which argument was missing
        if (scope == null) throw NullPointerException(scopeName)
        if (params == null) throw NullPointerException(paramsName)
        // Looks up by the Kotlin class with the given qualifier and parameter supplier. params
        // itself is only null-checked and never passed on.
        return scope.get<Any>(clazz.kotlin, qualifier, parameters)
    }

    public fun appendUri(prefix: String?, uri: Uri?): String {
        // A null prefix makes the constructor throw, while a null uri is appended as "null".
        return StringBuilder(prefix).append(uri).toString()
    }

    public fun concatThree(string1: String?, string2: String?, string3: String?): StringBuilder {
        return StringBuilder(string1).append(string2).append(string3)
    }

    public fun buildString(capacity: Int, string: String?, int: Int): String {
        // capacity only presizes the buffer; the arguments (10, "id", 7) give "id7".
        return StringBuilder(capacity).append(string).append(int).toString()
    }

    public fun sendTrackedEvent(paramKey: String, paramValue: String, event: String, label: String) {
        // The map holds exactly one entry, paramKey to paramValue.
        AnalyticsManager.logEventWithCategory(event, label, mapOf(paramKey to paramValue))
    }

    public fun addAlgorithm(sb: StringBuilder, identifier: ASN1ObjectIdentifier?, provider: ConfigurableProvider, className: String?) {
        // sb is changed in place, so the identifier stays appended after the call. The registered
        // key is the builder's earlier text followed by the identifier.
        sb.append(identifier)
        provider.addAlgorithm(sb.toString(), className)
    }
}
