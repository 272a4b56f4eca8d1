/*
 * Holds the views of a group's message screen: a CoordinatorLayout root plus eighteen children,
 * among them a toolbar area, a tab layout with a view pager, booking details, and voice-call and
 * livestream bars. The constructor only stores what it is given, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import xyz.schwaab.avvylib.AvatarView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class MessageListBinding {
  public final CoordinatorLayout root;

  public final ConstraintLayout bookingDetail;

  public final AppCompatTextView bookingSlot;

  public final AppCompatTextView bookingTitle;

  public final ImageView btBack;

  public final ImageView btnInfo;

  public final ImageView btnStartCall;

  public final ImageView btnStartBraleVex;

  public final AvatarView ivGroupImage;

  public final LinearLayout livestreamBar;

  /**
   * This field refers to the stub itself. Once ViewStub.inflate runs, the stub leaves the
   * hierarchy and this reference still points at the stub, so the inflated view must be taken from
   * inflate's return value.
   */
  public final ViewStub stubSubscribeGroupButton;

  public final TabLayout tabLayout;

  public final LinearLayout toolbarTitleView;

  public final TextView tvGroupSubtitle;

  public final TextView tvGroupTitle;

  public final TextView tvPlayingStatus;

  public final TextView tvVoiceCall;

  public final ViewPager viewPager;

  public final LinearLayout voiceCallBar;

  /**
   * Nineteen positional arguments, several of the same type (ImageView, TextView, LinearLayout).
   * Their order must match the field order, because a swap compiles without error.
   */
  public MessageListBinding(CoordinatorLayout rootView, ConstraintLayout bookingDetail, AppCompatTextView bookingSlot, AppCompatTextView bookingTitle, ImageView btBack, ImageView btnInfo, ImageView btnStartCall, ImageView btnStartBraleVex, AvatarView ivGroupImage, LinearLayout livestreamBar, ViewStub stubSubscribeGroupButton, TabLayout tabLayout, LinearLayout toolbarTitleView, TextView tvGroupSubtitle, TextView tvGroupTitle, TextView tvPlayingStatus, TextView tvVoiceCall, ViewPager viewPager, LinearLayout voiceCallBar) {
    this.root = rootView;
    this.bookingDetail = bookingDetail;
    this.bookingSlot = bookingSlot;
    this.bookingTitle = bookingTitle;
    this.btBack = btBack;
    this.btnInfo = btnInfo;
    this.btnStartCall = btnStartCall;
    this.btnStartBraleVex = btnStartBraleVex;
    this.ivGroupImage = ivGroupImage;
    this.livestreamBar = livestreamBar;
    this.stubSubscribeGroupButton = stubSubscribeGroupButton;
    this.tabLayout = tabLayout;
    this.toolbarTitleView = toolbarTitleView;
    this.tvGroupSubtitle = tvGroupSubtitle;
    this.tvGroupTitle = tvGroupTitle;
    this.tvPlayingStatus = tvPlayingStatus;
    this.tvVoiceCall = tvVoiceCall;
    this.viewPager = viewPager;
    this.voiceCallBar = voiceCallBar;
  }

  public CoordinatorLayout getRoot() {
    return root;
  }

}
