/*
 * A contact-invite screen whose setup depends on the "login_flow" argument. In the login flow,
 * onCreate only resolves the activity-scoped LoginViewModel; otherwise it starts search-query
 * observation on the fragment-scoped presenter. onCreateView inflates the layout and checks that
 * every required child view exists, throwing a named error for the first one missing.
 * onViewCreated then stores an onboarding flag in PrefStore.
 */
package tv.heyo.app.feature.profile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.ferfalk.simplesearchview.SimpleSearchView

import glip.gg.R

import app.profile.ui.InviteContactViewModel
import app.prefs.PrefStore

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

import tv.heyo.app.ui.login.LoginViewModel

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class InviteContactsFragment : Fragment() {
    /**
     * Resolved through Koin against this fragment's own viewModelStore, with no qualifier or
     * parameters. NONE skips locking, which assumes first access happens on the main thread, as it
     * does from onCreate.
     */
    private val presenter: InviteContactViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            InviteContactViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both a null arguments bundle and an absent key give false, so the non-login branch is
        // the default.
        val loginFlow = arguments?.getBoolean("login_flow") == true
        if (loginFlow) {
            // Resolves the activity-scoped login view model so it exists for the login flow
            createViewModelLazy(
                LoginViewModel::class,
                { requireActivity().viewModelStore },
                { requireActivity().defaultViewModelCreationExtras },
                { requireActivity().defaultViewModelProviderFactory }
            ).value
        } else {
            val group = arguments?.getString("group")

            // Only this branch touches the presenter, so in the login flow onCreate never creates
            // it.
            presenter.observeSearchQuery()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.invite_contacts_fragment, container, false)
        // Every required child view must be present in the inflated layout
        var id = R.id.appBar
        // id is set just before each lookup, so when a lookup fails it still names that view. For
        // example, if btn_search is absent, id stays R.id.btn_search and the error reports it. The
        // order is appBar, btn_back, btn_search, contact_list, invite_link, next, progress_view,
        // searchView, sync_contacts, sync_contacts_container, title.
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.appBar) != null) {
            id = R.id.btn_back
            if (ViewBindings.findChildViewById<ImageButton>(view, R.id.btn_back) != null) {
                id = R.id.btn_search
                if (ViewBindings.findChildViewById<ImageButton>(view, R.id.btn_search) != null) {
                    id = R.id.contact_list
                    if (ViewBindings.findChildViewById<RecyclerView>(view, R.id.contact_list) != null) {
                        id = R.id.invite_link
                        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.invite_link) != null) {
                            id = R.id.next
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.next) != null) {
                                id = R.id.progress_view
                                if (ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_view) != null) {
                                    id = R.id.searchView
                                    if (ViewBindings.findChildViewById<SimpleSearchView>(view, R.id.searchView) != null) {
                                        id = R.id.sync_contacts
                                        if (ViewBindings.findChildViewById<SwitchCompat>(view, R.id.sync_contacts) != null) {
                                            id = R.id.sync_contacts_container
                                            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.sync_contacts_container) != null) {
                                                id = R.id.title
                                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title) != null) {
                                                    // Reached only when all eleven lookups succeed. The
                                                    // cast throws ClassCastException if the layout root
                                                    // is not a ConstraintLayout.
                                                    return view as ConstraintLayout
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full "package:type/entry" form, which goes into the
        // exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including recreation from the back stack, and writes true
        // each time under the same key.
        PrefStore.putValue(true, "invite_contact_onboarding")

    }
}
