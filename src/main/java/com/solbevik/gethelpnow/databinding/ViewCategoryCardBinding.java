/*
 * Binds the view_category_card layout, whose root is the custom CategoryCard view. The card holds
 * a button, an icon, a title and a description. inflate creates the card and calls bind, or bind
 * can wrap a card root that already exists. bind checks the four children in order and throws a
 * NullPointerException naming the first one absent, so a returned binding always has all of them.
 */
package com.solbevik.gethelpnow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.solbevik.gethelpnow.R;
import com.solbevik.gethelpnow.ui.home.CategoryCard;

public final class ViewCategoryCardBinding implements ViewBinding {
  @NonNull
  private final CategoryCard rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView titleTextView;

  private ViewCategoryCardBinding(@NonNull CategoryCard rootView, @NonNull AppCompatButton button,
      @NonNull TextView descriptionTextView, @NonNull ImageView iconImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.button = button;
    this.descriptionTextView = descriptionTextView;
    this.iconImageView = iconImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CategoryCard getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategoryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams during inflation but is not given the card. When
    // attachToParent is true, it must be non-null for addView.
    View root = inflater.inflate(R.layout.view_category_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategoryCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is button, descriptionTextView, iconImageView, titleTextView. A card with no button
      // is reported as missing button, whatever else is absent.
      id = R.id.button;
      AppCompatButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = rootView.findViewById(id);
      if (iconImageView == null) {
        break missingId;
      }

      // titleTextView's ID comes from the com.solbevik.gethelpnowmain R class, unlike the other
      // three.
      id = com.solbevik.gethelpnowmain.R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The layout's root must be a CategoryCard, or this cast throws ClassCastException once all
      // four children have been found.
      return new ViewCategoryCardBinding((CategoryCard) rootView, button, descriptionTextView,
          iconImageView, titleTextView);
    }
    // id points at the first child that was not found, and getResourceName renders it for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
