/*
 * Binds the list_row_notification layout, a LinearLayout row with a main text and a secondary
 * text. inflate builds a new row and passes it to bind. bind also accepts a row that was inflated
 * earlier, so a recycled row can be wrapped again. Lookups run label first, then subLabel.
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

public final class ListRowNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView subLabel;

  private ListRowNotificationBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull TextView subLabel) {
    this.rootView = rootView;
    this.label = label;
    this.subLabel = subLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row is left detached, and its root layout attributes get no
    // LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_row_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If label is missing, the block ends here and subLabel is never searched, so the message
      // names label even when both are absent.
      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.subLabel;
      TextView subLabel = rootView.findViewById(id);
      if (subLabel == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or this cast throws ClassCastException.
      return new ListRowNotificationBinding((LinearLayout) rootView, label, subLabel);
    }
    // Converts the ID of the first missing view into its resource name for the
    // NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
