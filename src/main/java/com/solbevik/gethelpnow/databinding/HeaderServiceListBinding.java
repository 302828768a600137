/*
 * Binds the header_service_list layout, a LinearLayout with one image and one label. It works
 * either right after inflating or on an existing root, such as a header included inside a larger
 * layout, which is how FragmentServiceListBinding uses it. Both child IDs come from the
 * com.solbevik.gethelpnowmain R class.
 */
package com.solbevik.gethelpnow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solbevik.gethelpnow.R;

public final class HeaderServiceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView headerLabel;

  private HeaderServiceListBinding(@NonNull LinearLayout rootView, @NonNull ImageView headerImage,
      @NonNull TextView headerLabel) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.headerLabel = headerLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderServiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root LayoutParams from that parent.
    // The optional addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.header_service_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderServiceListBinding bind(@NonNull View rootView) {
    int id;
    // headerImage is checked before headerLabel, so when both are missing the exception names only
    // headerImage.
    missingId: {
      id = com.solbevik.gethelpnowmain.R.id.headerImage;
      ImageView headerImage = rootView.findViewById(id);
      if (headerImage == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.headerLabel;
      TextView headerLabel = rootView.findViewById(id);
      if (headerLabel == null) {
        break missingId;
      }

      // The root handed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new HeaderServiceListBinding((LinearLayout) rootView, headerImage, headerLabel);
    }
    // getResourceName turns the failing numeric ID into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
