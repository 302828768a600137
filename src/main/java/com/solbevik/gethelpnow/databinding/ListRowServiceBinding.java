/*
 * Binds the list_row_service layout, a ConstraintLayout row with an info image button and a text
 * label. Callers use inflate for a new row, or bind for an existing root. bind resolves infoIcon
 * before label and throws a NullPointerException naming whichever one it fails to find first.
 */
package com.solbevik.gethelpnow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solbevik.gethelpnow.R;

public final class ListRowServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton infoIcon;

  @NonNull
  public final TextView label;

  private ListRowServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton infoIcon, @NonNull TextView label) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation, with no parent and therefore no container-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call, so root is always the row itself. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.list_row_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowServiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because infoIcon is searched first, a row missing both views is reported as missing
      // infoIcon.
      id = R.id.infoIcon;
      ImageButton infoIcon = rootView.findViewById(id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // The row root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ListRowServiceBinding((ConstraintLayout) rootView, infoIcon, label);
    }
    // The ID of the failed lookup is turned into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
