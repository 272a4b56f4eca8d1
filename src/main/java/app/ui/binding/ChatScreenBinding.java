/*
 * Holds the chat views built by either of two constructors, each fed by a different layout, in one
 * set of shared fields plus extra fields under the names each screen reads. The first constructor
 * fills the shared fields and rvGroupMembers and nulls the other named fields. The second fills
 * the shared fields and repeats each of the same objects in a named field. Nothing is looked up or
 * checked here, so a null argument is stored as given.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import rd.VipSectionBinding;

import com.ferfalk.simplesearchview.SimpleSearchView;

import tv.heyo.app.feature.customview.MessageInputBar;

/**
 * Holds the chat screen's views. The two constructors pass different classes for the same field,
 * so the fields use broad types. chatInputState is an Object because it receives an
 * AppCompatTextView from one constructor and a VipSectionBinding from the other. Check the runtime
 * type before casting any field.
 */
public final class ChatScreenBinding {
    /**
     * A ConstraintLayout from the first constructor, a CoordinatorLayout from the second, which
     * also stores it in root.
     */
    public final ViewGroup rootView;

    public final LinearLayout textInputRoot;

    /**
     * An ImageButton from the first constructor, a FrameLayout from the second that is also
     * pinnedMessageContainer.
     */
    public final View attachButton;

    /**
     * An ImageButton from the first constructor, a ViewStub from the second that is also
     * stubEmptyGroup.
     */
    public final View sendButton;

    /**
     * A LinearLayout or a MessageInputBar; only the second constructor also fills messageInputBar.
     */
    public final ViewGroup inputBarContainer;

    public final ProgressBar progressBar;

    public final RecyclerView messagesList;

    /**
     * A SimpleSearchView from the first constructor, a plain TextView from the second that is also
     * viewNewMessage.
     */
    public final View searchView;

    public final Object chatInputState;

    /**
     * A TextView from both constructors; the second also stores it as tvVipCount.
     */
    public final TextView emptyText;

    /**
     * The views under the names their screens read: rvGroupMembers for the first constructor
     * (GroupFollowerListActivity), the rest for the second (fragment_message_list). The other
     * constructor leaves them null.
     */
    public final RecyclerView rvGroupMembers;
    public final CoordinatorLayout root;
    public final MessageInputBar messageInputBar;
    public final FrameLayout pinnedMessageContainer;
    public final RecyclerView rvMessageList;
    public final ViewStub stubEmptyGroup;
    public final TextView tvVipCount;
    public final TextView viewNewMessage;
    public final VipSectionBinding viewVipSection;
    public final LinearLayout vipCountContainer;

    /**
     * Leaves the nine second-screen fields null and points rvGroupMembers at the same RecyclerView
     * as messagesList, so both names reach one list.
     */
    public ChatScreenBinding(
            ConstraintLayout rootView,
            LinearLayout textInputRoot,
            ImageButton attachButton,
            ImageButton sendButton,
            LinearLayout inputBarContainer,
            ProgressBar progressBar,
            RecyclerView messagesList,
            SimpleSearchView searchView,
            AppCompatTextView chatInputState,
            TextView emptyText
    ) {
        this.rootView = rootView;
        this.textInputRoot = textInputRoot;
        this.attachButton = attachButton;
        this.sendButton = sendButton;
        this.inputBarContainer = inputBarContainer;
        this.progressBar = progressBar;
        this.messagesList = messagesList;
        this.searchView = searchView;
        this.chatInputState = chatInputState;
        this.emptyText = emptyText;
        this.rvGroupMembers = messagesList;
        this.root = null;
        this.messageInputBar = null;
        this.pinnedMessageContainer = null;
        this.rvMessageList = null;
        this.stubEmptyGroup = null;
        this.tvVipCount = null;
        this.viewNewMessage = null;
        this.viewVipSection = null;
        this.vipCountContainer = null;
    }

    /**
     * Parameter names follow the shared fields, not the views they carry: the ViewStub arrives as
     * sendButton and ends up in both sendButton and stubEmptyGroup. Every named field except
     * rvGroupMembers gets the same object as its shared field, and rvGroupMembers stays null.
     */
    public ChatScreenBinding(
            CoordinatorLayout rootView,
            MessageInputBar inputBarContainer,
            FrameLayout attachButton,
            ProgressBar progressBar,
            RecyclerView messagesList,
            ViewStub sendButton,
            TextView emptyText,
            TextView searchView,
            VipSectionBinding chatInputState,
            LinearLayout textInputRoot
    ) {
        this.rootView = rootView;
        this.inputBarContainer = inputBarContainer;
        this.attachButton = attachButton;
        this.progressBar = progressBar;
        this.messagesList = messagesList;
        this.sendButton = sendButton;
        this.emptyText = emptyText;
        this.searchView = searchView;
        this.chatInputState = chatInputState;
        this.textInputRoot = textInputRoot;
        this.rvGroupMembers = null;
        this.root = rootView;
        this.messageInputBar = inputBarContainer;
        this.pinnedMessageContainer = attachButton;
        this.rvMessageList = messagesList;
        this.stubEmptyGroup = sendButton;
        this.tvVipCount = emptyText;
        this.viewNewMessage = searchView;
        this.viewVipSection = chatInputState;
        this.vipCountContainer = textInputRoot;
    }
}
