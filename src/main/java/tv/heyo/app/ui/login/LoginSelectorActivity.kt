/*
 * A login landing screen that builds its layout by looking up each child view by hand, then shows
 * a sliding widget whose title follows the selected page. Phone and Google buttons start
 * LoginActivity with a login_type and forward this screen's extras and data, and a RESULT_OK reply
 * to request 101 closes this screen. A skip button is shown only when the "show_skip" extra is
 * true. It also sends a tracked page-opened event with the caller's source, offers a choice of two
 * languages and requests notification permission. The page callback registered in onCreate is
 * unregistered in onDestroy, which needs binding to have been assigned.
 */
package tv.heyo.app.ui.login

import androidx.viewbinding.ViewBindings
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import databinding.LoginSelectorBinding
import events.EventBus
import glip.gg.R
import ui.handlers.OnClickDispatcher
import app.leaderboard.ui.LifecycleObserverAdapter
import app.callbacks3.LocaleHelper.Language
import app.media4.PermissionHelper
import tv.heyo.app.BaseActivity
import tv.heyo.app.ui.login.widget.LoginSlideWidget
import tv.heyo.app.widget.LanguageSelectorView
import unnamed.ActionDispatcher
import unnamed.ScopeStringUtils

class LoginSelectorActivity : BaseActivity() {
  /**
   * Assigned in onCreate after all views are found; onDestroy reads it to unregister the page
   * callback.
   */
  private lateinit var binding: LoginSelectorBinding
  /**
   * Comes from the "show_skip" extra; defaults to false, so the skip button is hidden unless the
   * caller asks for it.
   */
  private var showSkip = false

  companion object {
    var pendingAction: Runnable? = null
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Inflated with no parent and then set as the content view once every required child is
    // confirmed present.
    val view = layoutInflater.inflate(R.layout.activity_select_login, null, false)

    // Look up every required child view; the first missing one is reported by its id
    var missingId = R.id.btn_google_login
    val googleLogin = ViewBindings.findChildViewById<View>(view, R.id.btn_google_login) as LinearLayout?
    if (googleLogin != null) {
      missingId = R.id.btn_skip
      val skipButton = ViewBindings.findChildViewById<View>(view, R.id.btn_skip) as AppCompatTextView?
      if (skipButton != null) {
        missingId = R.id.google_login
        // Only checked for presence; this view is not stored in the binding. The same holds for
        // login_button_container below.
        if ((ViewBindings.findChildViewById<View>(view, R.id.google_login) as TextView?) != null) {
          missingId = R.id.label_login_terms_subtitle
          val termsSubtitle = ViewBindings.findChildViewById<View>(view, R.id.label_login_terms_subtitle) as AppCompatTextView?
          if (termsSubtitle != null) {
            missingId = R.id.language_selector
            val languageSelector = ViewBindings.findChildViewById<View>(view, R.id.language_selector) as LanguageSelectorView?
            if (languageSelector != null) {
              missingId = R.id.login_button_container
              if ((ViewBindings.findChildViewById<View>(view, R.id.login_button_container) as LinearLayout?) != null) {
                missingId = R.id.login_widget
                val loginWidget = ViewBindings.findChildViewById<View>(view, R.id.login_widget) as LoginSlideWidget?
                if (loginWidget != null) {
                  missingId = R.id.phone_login
                  val phoneLogin = ViewBindings.findChildViewById<View>(view, R.id.phone_login) as TextView?
                  if (phoneLogin != null) {
                    missingId = R.id.slide_label
                    val slideLabel = ViewBindings.findChildViewById<View>(view, R.id.slide_label) as AppCompatTextView?
                    if (slideLabel != null) {
                      // The layout root must be a ConstraintLayout; it becomes both the binding
                      // root and the content view.
                      val rootLayout = view as ConstraintLayout
                      this.binding = LoginSelectorBinding(rootLayout, googleLogin, skipButton,
                          termsSubtitle, languageSelector, loginWidget, phoneLogin, slideLabel)
                      setContentView(rootLayout)

                      showSkip = intent.getBooleanExtra("show_skip", false)

                      val source = intent.getStringExtra("source")

                      this.binding.phoneLogin.setOnClickListener {
                        launchLogin("phone")
                      }

                      this.binding.googleLogin.setOnClickListener {
                        launchLogin("google")
                      }
                      // Maps the page index to a title, e.g. position 1 gives crypto_slide_title,
                      // and any index above 2 gives an empty label.
                      this.binding.loginWidget.setup(object :
                          ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                          val slideTitle: String = when(position) {
                            0 -> getString(R.string.login_slide_title_one)
                            1 -> getString(R.string.crypto_slide_title)
                            2 -> getString(R.string.login_slide_title_two)
                            else -> ""
                          }
                          binding.slideLabel.text = slideTitle
                        }
                      })
                      // Makes links in the terms text tappable rather than only styled.
                      this.binding.termsSubtitle.movementMethod = LinkMovementMethod.getInstance()

                      if (!showSkip) {
                        // INVISIBLE keeps the button's layout space, so the rest of the layout
                        // does not shift; no click listener is attached in this case.
                        this.binding.skipButton.visibility = View.INVISIBLE
                      } else {
                        this.binding.skipButton.setOnClickListener(OnClickDispatcher(this, 4))
                      }

                      EventBus.subscribe(19, this, LifecycleObserverAdapter(this, 3))

                      // source may be null when the caller sent no "source" extra; it is then sent empty.
                      ScopeStringUtils.sendTrackedEvent("source", source.orEmpty(), "login_page_opened", "login")

                      // Only English and Portuguese are offered; the listener is empty, so
                      // selecting a language does nothing further in this class.
                      binding.languageSelector.setupLanguages(
                          listOf(Language.ENGLISH, Language.PORTUGUESE),
                          this,
                          true,
                          object : LanguageSelectorView.LanguageListener {
                            override fun onLanguageSelected(
                              language: Language,
                            ) {
                            }
                          })

                      PermissionHelper.requestNotificationPermission(this) { ActionDispatcher(9)(it) }
                      return
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached when any lookup returned null, naming the first missing view by its full resource
    // name.
    throw NullPointerException("Missing required view with ID: " +
        view.resources.getResourceName(missingId))
  }

  /**
   * Unregisters the page callback that setup registered in onCreate.
   */
  override fun onDestroy() {
    super.onDestroy()
    this.binding.loginWidget.unregisterPageCallback()
  }

  /**
   * Starts LoginActivity for result with the chosen type ("phone" or "google") under "login_type".
   */
  internal fun launchLogin(loginType: String) {
    val intent = Intent(this, LoginActivity::class.java)
    intent.putExtra("login_type", loginType)
    // Pass this screen's extras and data on to the login activity as well
    if (this.intent.extras != null) {
      // Copies every incoming extra, so "show_skip" and "source" reach LoginActivity together with
      // "login_type".
      intent.putExtras(this.intent.extras!!)
    }
    if (this.intent.data != null) {
      intent.data = this.intent.data
    }
    // Request code 101 is what onActivityResult checks to recognise the reply from LoginActivity.
    startActivityForResult(intent, 101)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only a successful reply closes this screen; a cancelled login leaves the user here to pick
    // again.
    if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
      finish()
    }
  }
}
