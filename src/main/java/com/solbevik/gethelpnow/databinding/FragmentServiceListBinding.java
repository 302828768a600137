/*
 * Binds the fragment_service_list layout: a banner card with its text, an included header and an
 * expandable service list. The included header is not kept as a plain view. It is wrapped in its
 * own HeaderServiceListBinding, so callers reach its image and label through headerView. Binding
 * walks the children in a fixed order and throws on the first one that is missing.
 */
package com.solbevik.gethelpnow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solbevik.gethelpnow.R;

public final class FragmentServiceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView BannerView;

  @NonNull
  public final TextView crsisBannerText;

  @NonNull
  public final HeaderServiceListBinding headerView;

  @NonNull
  public final ExpandableListView serviceListView;

  private FragmentServiceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView BannerView, @NonNull TextView crsisBannerText,
      @NonNull HeaderServiceListBinding headerView,
      @NonNull ExpandableListView serviceListView) {
    this.rootView = rootView;
    this.BannerView = BannerView;
    this.crsisBannerText = crsisBannerText;
    this.headerView = headerView;
    this.serviceListView = serviceListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_service_list, parent, false);
    // As in the other bindings, a true attachToParent needs a non-null parent, because addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.BannerView;
      CardView BannerView = rootView.findViewById(id);
      if (BannerView == null) {
        break missingId;
      }

      id = R.id.crsisBannerText;
      TextView crsisBannerText = rootView.findViewById(id);
      if (crsisBannerText == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.headerView;
      // The header is fetched as a plain View here, and its inner types are resolved by its own
      // binding.
      View headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }
      // The header is bound before serviceListView is checked. So if the header lacks headerImage
      // or headerLabel, the exception comes from HeaderServiceListBinding.bind and names that
      // inner ID. The header's root must also be a LinearLayout.
      HeaderServiceListBinding binding_headerView = HeaderServiceListBinding.bind(headerView);

      id = R.id.serviceListView;
      ExpandableListView serviceListView = rootView.findViewById(id);
      if (serviceListView == null) {
        break missingId;
      }

      return new FragmentServiceListBinding((ConstraintLayout) rootView, BannerView,
          crsisBannerText, binding_headerView, serviceListView);
    }
    // id still holds the failed lookup. For example, if only the list is absent, the message names
    // serviceListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
