/*
 * Binds the view_home_section layout, whose root is the custom HomeSection view with a heading, a
 * subheading and a LinearLayout that stacks content. inflate builds the section and calls bind,
 * and bind also works on an existing section root. bind finds heading, stack and subheading in
 * that order and throws a NullPointerException naming the first one missing.
 */
package com.solbevik.gethelpnow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solbevik.gethelpnow.R;
import com.solbevik.gethelpnow.ui.home.HomeSection;

public final class ViewHomeSectionBinding implements ViewBinding {
  @NonNull
  private final HomeSection rootView;

  @NonNull
  public final TextView headingTextView;

  @NonNull
  public final LinearLayout stackView;

  @NonNull
  public final TextView subheadingTextView;

  private ViewHomeSectionBinding(@NonNull HomeSection rootView,
      @NonNull TextView headingTextView, @NonNull LinearLayout stackView,
      @NonNull TextView subheadingTextView) {
    this.rootView = rootView;
    this.headingTextView = headingTextView;
    this.stackView = stackView;
    this.subheadingTextView = subheadingTextView;
  }

  @Override
  @NonNull
  public HomeSection getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so root stays the HomeSection needed by
    // bind's cast. A null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.view_home_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headingTextView;
      TextView headingTextView = rootView.findViewById(id);
      if (headingTextView == null) {
        break missingId;
      }

      // Reached only after the heading was found. If the stack is missing, the message names
      // stackView, and the subheading is not checked.
      id = R.id.stackView;
      // The view under this ID must be a LinearLayout, or this assignment throws
      // ClassCastException.
      LinearLayout stackView = rootView.findViewById(id);
      if (stackView == null) {
        break missingId;
      }

      id = R.id.subheadingTextView;
      TextView subheadingTextView = rootView.findViewById(id);
      if (subheadingTextView == null) {
        break missingId;
      }

      // The root must be a HomeSection, or this cast throws ClassCastException.
      return new ViewHomeSectionBinding((HomeSection) rootView, headingTextView, stackView,
          subheadingTextView);
    }
    // Converts the ID of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
