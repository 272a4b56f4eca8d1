/*
 * Holds direct references to a screen's views so callers avoid repeated id lookups. The static
 * inflate builds it from the CoordinatorLayout layout through the twelve-argument constructor,
 * resolving each child by id in a fixed order and stopping at the first one absent. The
 * eleven-argument constructor instead takes an already-found ConstraintLayout tree and leaves
 * overlayView unset. Three getters return secondaryText, listView and frameView under
 * screen-specific names, so callers may reach the same view through a field or a getter.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import glip.gg.R;

public final class CoordinatorContentBinding {
   /**
    * Typed as ViewGroup so either constructor can store its root, a ConstraintLayout in one case
    * and a CoordinatorLayout in the other.
    */
   public final ViewGroup rootView;

   public final LinearLayout containerLayout;

   public final TextView titleText;

   public final LinearLayout bottomLayout;

   public final LinearLayout footerLayout;

   public final View dividerView;

   public final ImageView iconView;

   public final View frameView;

   public final TextView primaryText;

   public final TextView secondaryText;

   /**
    * Typed as View because the first constructor supplies a TextView here and the second a
    * RecyclerView; callers must cast to use either.
    */
   public final View listView;

   /**
    * Not final because only the second constructor assigns it, so a binding made with the first
    * constructor has overlayView null.
    */
   public View overlayView;

   /**
    * The parameter order differs from the field order and from the other constructor, with
    * footerLayout before bottomLayout, so positional callers must follow this signature exactly.
    */
   public CoordinatorContentBinding(ConstraintLayout rootView, LinearLayout containerLayout, TextView titleText, LinearLayout footerLayout, LinearLayout bottomLayout, View dividerView, ImageView iconView, ImageView frameView, TextView primaryText, TextView secondaryText, TextView listView) {
      this.rootView = rootView;
      this.containerLayout = containerLayout;
      this.titleText = titleText;
      this.bottomLayout = bottomLayout;
      this.footerLayout = footerLayout;
      this.dividerView = dividerView;
      this.iconView = iconView;
      this.frameView = frameView;
      this.primaryText = primaryText;
      this.secondaryText = secondaryText;
      this.listView = listView;
   }

   public CoordinatorContentBinding(CoordinatorLayout rootView, LinearLayout containerLayout, AppBarLayout footerLayout, ImageView iconView, TextView titleText, TextView primaryText, FrameLayout frameView, RecyclerView listView, View dividerView, View overlayView, TextView secondaryText, LinearLayout bottomLayout) {
      this.rootView = rootView;
      this.containerLayout = containerLayout;
      this.footerLayout = footerLayout;
      this.iconView = iconView;
      this.titleText = titleText;
      this.primaryText = primaryText;
      this.frameView = frameView;
      this.listView = listView;
      this.dividerView = dividerView;
      this.overlayView = overlayView;
      this.secondaryText = secondaryText;
      this.bottomLayout = bottomLayout;
   }

   public ViewGroup getRoot() {
      return rootView;
   }

   /** MobileGlippingConfigActivity's name for secondaryText: shown while the user has no group. */
   public TextView getEmptyGroupText() {
      return secondaryText;
   }

   /** MobileGlippingConfigActivity's name for listView: the groups a glip is shared to. */
   public View getGroupList() {
      return listView;
   }

   /** MobileGlippingConfigActivity's name for frameView: the recorder settings' container. */
   public View getRecorderSettingsView() {
      return frameView;
   }

   /**
    * Inflates activity_mobile_glipping_config (the CoordinatorLayout form) and throws
    * NullPointerException naming the first view that is missing.
    */
   public static CoordinatorContentBinding inflate(LayoutInflater inflater) {
      // With a null parent and attachToRoot false, the inflated root is returned unattached and
      // the caller places it; without a parent, the root's own layout_ attributes from XML are not
      // turned into layout params.
      View root = inflater.inflate(R.layout.activity_mobile_glipping_config, null, false);
      // id always holds the id being looked up when a break happens, so the message after the
      // block names exactly the first absent view.
      int id;
      // Each failed lookup breaks out of this labeled block straight to the throw; only a complete
      // set of views reaches the return inside it.
      missingId:
      {
         id = R.id.container_layout;
         LinearLayout containerLayout = ViewBindings.findChildViewById(root, id);
         if (containerLayout == null) break missingId;
         id = R.id.footer_layout;
         AppBarLayout footerLayout = ViewBindings.findChildViewById(root, id);
         if (footerLayout == null) break missingId;
         id = R.id.icon_view;
         ImageView iconView = ViewBindings.findChildViewById(root, id);
         if (iconView == null) break missingId;
         id = R.id.title_text;
         TextView titleText = ViewBindings.findChildViewById(root, id);
         if (titleText == null) break missingId;
         id = R.id.primary_text;
         TextView primaryText = ViewBindings.findChildViewById(root, id);
         if (primaryText == null) break missingId;
         id = R.id.recorder_settings_view;
         FrameLayout frameView = ViewBindings.findChildViewById(root, id);
         if (frameView == null) break missingId;
         id = R.id.group_list;
         RecyclerView listView = ViewBindings.findChildViewById(root, id);
         if (listView == null) break missingId;
         id = R.id.divider;
         View dividerView = ViewBindings.findChildViewById(root, id);
         if (dividerView == null) break missingId;
         id = R.id.overlay_view;
         View overlayView = ViewBindings.findChildViewById(root, id);
         if (overlayView == null) break missingId;
         id = R.id.empty_group_text;
         TextView secondaryText = ViewBindings.findChildViewById(root, id);
         if (secondaryText == null) break missingId;
         id = R.id.bottom_layout;
         LinearLayout bottomLayout = ViewBindings.findChildViewById(root, id);
         if (bottomLayout == null) break missingId;
         // The cast assumes the layout's root is a CoordinatorLayout; any other root type fails
         // here with ClassCastException instead of the missing-view message.
         return new CoordinatorContentBinding((CoordinatorLayout) root, containerLayout, footerLayout, iconView, titleText,
               primaryText, frameView, listView, dividerView, overlayView, secondaryText, bottomLayout);
      }
      // getResourceName turns the int id into its full package:type/name form, so a failed footer
      // lookup reports the footer_layout id by name rather than by number.
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
   }
}
