/*
 * View binding for the notification list layout: a ConstraintLayout root with a header image, a
 * header label, a header container and a ListView. inflate builds the hierarchy without attaching
 * it, adds the root to the parent itself when asked, and then hands off to bind. bind looks up
 * each required child by id in a fixed order and builds the instance only when all four are found.
 * The first missing child ends the lookup with a NullPointerException naming that id's resource.
 */
package com.solbevik.gethelpnow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solbevik.gethelpnow.R;

public final class FragmentNotificationListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView headerLabel;

  @NonNull
  public final LinearLayout headerView;

  @NonNull
  public final ListView notificationListView;

  private FragmentNotificationListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView headerImage, @NonNull TextView headerLabel,
      @NonNull LinearLayout headerView, @NonNull ListView notificationListView) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.headerLabel = headerLabel;
    this.headerView = headerView;
    this.notificationListView = notificationListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false return the root detached from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root rather than the
    // parent. Attaching happens in the next step, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_notification_list, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the block can name the view that
    // was absent.
    int id;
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

      id = com.solbevik.gethelpnowmain.R.id.headerView;
      LinearLayout headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.notificationListView;
      ListView notificationListView = rootView.findViewById(id);
      if (notificationListView == null) {
        break missingId;
      }

      // Requires the root itself to be a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new FragmentNotificationListBinding((ConstraintLayout) rootView, headerImage,
          headerLabel, headerView, notificationListView);
    }
    // Reached only through break. For example, if headerView is absent, id still holds the
    // headerView id and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
