/*
 * Contract for a synchronous call that returns the FAQ response wrapped in a Result.
 */
package app.state

import app.api.Result
import app.faq.model.FaqResponse

interface StateSource {

    fun getSource(): Result<FaqResponse>

}
