/*
 * Binds the tool_bar_header layout, whose root is itself a Toolbar holding a notification bell
 * image. notificationBell is the only child that is looked up. The toolbar field is the root view
 * cast to Toolbar, so toolbar and getRoot return the same object.
 */
package com.solbevik.gethelpnow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.solbevik.gethelpnow.R;

public final class ToolBarHeaderBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView notificationBell;

  @NonNull
  public final Toolbar toolbar;

  private ToolBarHeaderBinding(@NonNull Toolbar rootView, @NonNull ImageView notificationBell,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.notificationBell = notificationBell;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done after inflation, so root is always the Toolbar itself. That is needed
    // because bind casts it to Toolbar.
    View root = inflater.inflate(R.layout.tool_bar_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBarHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This ID comes from the com.solbevik.gethelpnowmain R class, so the layout's bell must
      // carry that ID.
      id = com.solbevik.gethelpnowmain.R.id.notificationBell;
      ImageView notificationBell = rootView.findViewById(id);
      if (notificationBell == null) {
        break missingId;
      }

      // The toolbar is not searched for. The root is reused, so a root that is not a Toolbar
      // throws ClassCastException here, after the bell was found.
      Toolbar toolbar = (Toolbar) rootView;

      return new ToolBarHeaderBinding((Toolbar) rootView, notificationBell, toolbar);
    }
    // Only the bell lookup can break out of the block, so the message always names
    // notificationBell.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
