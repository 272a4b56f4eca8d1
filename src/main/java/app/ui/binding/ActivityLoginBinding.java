/*
 * Wraps activity_login, whose FrameLayout root holds a container FrameLayout and a ProgressBar.
 * Both inflate overloads end in bind, which needs both children to exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds activity_login: LoginActivity's fragment container and its progress bar.
 */
public final class ActivityLoginBinding {
  public final FrameLayout rootView;

  public final FrameLayout container;

  public final ProgressBar progressBar;

  public ActivityLoginBinding(FrameLayout rootView, FrameLayout container, ProgressBar progressBar) {
    this.rootView = rootView;
    this.container = container;
    this.progressBar = progressBar;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent without attaching, so the parent's layout params apply. The root is
    // added only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLoginBinding bind(View rootView) {
    // id is reassigned before the second lookup, so the thrown message names container if the
    // first lookup failed and progress_bar if only the second did.
    int id = R.id.container;
    FrameLayout container = ViewBindings.findChildViewById(rootView, id);
    if (container != null) {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar != null) {
        return new ActivityLoginBinding((FrameLayout) rootView, container, progressBar);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
