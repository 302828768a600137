/*
 * Binds the list_row_service_description layout: a ConstraintLayout row with a header text, a
 * description text, an indicator image and an inner ConstraintLayout that contains text. inflate
 * creates the row and hands it to bind, or bind can wrap a row that already exists. bind resolves
 * the four children in a fixed order, so the first absent one ends binding with a
 * NullPointerException naming that ID.
 */
package com.solbevik.gethelpnow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solbevik.gethelpnow.R;

public final class ListRowServiceDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final ConstraintLayout textContainer;

  private ListRowServiceDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull TextView header, @NonNull ImageView indicator,
      @NonNull ConstraintLayout textContainer) {
    this.rootView = rootView;
    this.description = description;
    this.header = header;
    this.indicator = indicator;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowServiceDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowServiceDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation borrows LayoutParams from parent without adding to it. The following addView
    // attaches the row only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_row_service_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowServiceDescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is description, header, indicator, textContainer. With description present
      // but header missing, id is left at header, and indicator and textContainer are skipped.
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.textContainer;
      // textContainer is typed as ConstraintLayout, so the view found under this ID must be one,
      // or the assignment throws ClassCastException.
      ConstraintLayout textContainer = rootView.findViewById(id);
      if (textContainer == null) {
        break missingId;
      }

      // The row's own root must also be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ListRowServiceDescriptionBinding((ConstraintLayout) rootView, description, header,
          indicator, textContainer);
    }
    // id names the first view in the order above that findViewById could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
