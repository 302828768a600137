/*
 * Holds typed references to the views of the fragment_provider_list layout: the empty label, the
 * filter button and its text, the filter and header containers, the header image, the provider
 * list and the title. You get an instance either from inflate, which creates the layout and passes
 * its root to bind, or from bind on a root that already exists. bind looks up every child once, so
 * callers read fields instead of searching the tree again.
 */
package com.solbevik.gethelpnow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solbevik.gethelpnow.R;

/**
 * The constructor is private, so instances come only from bind, and that means every public field
 * is non-null on any returned object.
 */
public final class FragmentProviderListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyLabel;

  @NonNull
  public final ImageButton filterButton;

  @NonNull
  public final TextView filterButtonText;

  @NonNull
  public final ConstraintLayout fragmentFilter;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final ListView providerListView;

  @NonNull
  public final TextView titleTextView;

  private FragmentProviderListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyLabel, @NonNull ImageButton filterButton,
      @NonNull TextView filterButtonText, @NonNull ConstraintLayout fragmentFilter,
      @NonNull ImageView headerImage, @NonNull ConstraintLayout headerView,
      @NonNull ListView providerListView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.emptyLabel = emptyLabel;
    this.filterButton = filterButton;
    this.filterButtonText = filterButtonText;
    this.fragmentFilter = fragmentFilter;
    this.headerImage = headerImage;
    this.headerView = headerView;
    this.providerListView = providerListView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProviderListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout attributes are not turned into LayoutParams, and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProviderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when the caller wants attachment. The parent then
    // only supplies LayoutParams, and the returned view is the layout's root rather than the
    // parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_provider_list, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProviderListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id at the first view that
    // was not found, and later views are never looked up. findViewById searches the root and its
    // descendants and returns the first match.
    missingId: {
      id = R.id.emptyLabel;
      TextView emptyLabel = rootView.findViewById(id);
      if (emptyLabel == null) {
        break missingId;
      }

      // Several IDs here come from the com.solbevik.gethelpnowmain R class rather than this
      // package's R, so the layout must use those exact IDs.
      id = com.solbevik.gethelpnowmain.R.id.filterButton;
      ImageButton filterButton = rootView.findViewById(id);
      if (filterButton == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.filterButtonText;
      TextView filterButtonText = rootView.findViewById(id);
      if (filterButtonText == null) {
        break missingId;
      }

      id = R.id.fragmentFilter;
      ConstraintLayout fragmentFilter = rootView.findViewById(id);
      if (fragmentFilter == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.headerImage;
      ImageView headerImage = rootView.findViewById(id);
      if (headerImage == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.headerView;
      ConstraintLayout headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.providerListView;
      ListView providerListView = rootView.findViewById(id);
      if (providerListView == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout. Any other type throws
      // ClassCastException here, after all children have been found.
      return new FragmentProviderListBinding((ConstraintLayout) rootView, emptyLabel, filterButton,
          filterButtonText, fragmentFilter, headerImage, headerView, providerListView,
          titleTextView);
    }
    // Reached only after a failed lookup. For example, if emptyLabel exists but filterButton does
    // not, id holds the filterButton ID, and the message ends in its resource name, of the form
    // package:id/filterButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
