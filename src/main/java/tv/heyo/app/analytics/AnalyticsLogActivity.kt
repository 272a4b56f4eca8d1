/*
 * Activity whose onCreate runs the standard setup and refers to the AnalyticsInterceptor
 * singleton.
 */
package tv.heyo.app.analytics

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class AnalyticsLogActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val interceptor = AnalyticsInterceptor
    }
}
