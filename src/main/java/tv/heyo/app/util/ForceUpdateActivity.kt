package tv.heyo.app.util

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.m_2
import bindings.WalletConnectBinding
import app.clicks.DispatchClickListener
import glip.gg.R

class ForceUpdateActivity : AppCompatActivity() {
    private lateinit var binding: WalletConnectBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_force_update, null, false)
        val btnUpdate = m_2.r(R.id.btn_update, view) as Button?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.btn_update))
            )
        binding = WalletConnectBinding(view as LinearLayout, btnUpdate)
        setContentView(binding.root)

        binding.btnUpdate.setOnClickListener(DispatchClickListener(this, 9))
    }

    override fun onBackPressed() {
        // Back is ignored so this screen cannot be left without updating
    }
}
