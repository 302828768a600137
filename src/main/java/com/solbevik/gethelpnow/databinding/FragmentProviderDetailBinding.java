/*
 * View binding for the provider detail layout: a ConstraintLayout root holding nineteen named
 * children. Among them are header and label TextView pairs for address, crisis text line, hotline,
 * payment types, phone and website, plus a MapView, a ScrollView and a share ImageButton. inflate
 * builds the hierarchy detached, optionally adds it to a parent, and then calls bind. bind finds
 * every child by id in a fixed order and constructs the binding only once all nineteen are
 * present. The first absent child stops the search and raises a NullPointerException carrying that
 * id's resource name.
 */
package com.solbevik.gethelpnow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solbevik.gethelpnow.R;
import com.google.android.gms.maps.MapView;

public final class FragmentProviderDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the view that bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressHeader;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final TextView crisisTextLineHeader;

  @NonNull
  public final TextView crisisTextLineLabel;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView hotlineHeader;

  @NonNull
  public final TextView hotlineLabel;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * A Google Maps MapView. The binding only holds the reference.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView paymentTypesHeader;

  @NonNull
  public final TextView paymentTypesLabel;

  @NonNull
  public final TextView phoneHeader;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Unlike the other sections, services has only a header field here and no label field.
   */
  @NonNull
  public final TextView servicesHeader;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final TextView websiteHeader;

  @NonNull
  public final TextView websiteLabel;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup has
   * found its view.
   */
  private FragmentProviderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressHeader, @NonNull TextView addressLabel,
      @NonNull TextView crisisTextLineHeader, @NonNull TextView crisisTextLineLabel,
      @NonNull LinearLayout header, @NonNull TextView hotlineHeader,
      @NonNull TextView hotlineLabel, @NonNull LinearLayout linearLayout, @NonNull MapView map,
      @NonNull TextView name, @NonNull TextView paymentTypesHeader,
      @NonNull TextView paymentTypesLabel, @NonNull TextView phoneHeader,
      @NonNull TextView phoneLabel, @NonNull ScrollView scrollView,
      @NonNull TextView servicesHeader, @NonNull ImageButton shareButton,
      @NonNull TextView websiteHeader, @NonNull TextView websiteLabel) {
    this.rootView = rootView;
    this.addressHeader = addressHeader;
    this.addressLabel = addressLabel;
    this.crisisTextLineHeader = crisisTextLineHeader;
    this.crisisTextLineLabel = crisisTextLineLabel;
    this.header = header;
    this.hotlineHeader = hotlineHeader;
    this.hotlineLabel = hotlineLabel;
    this.linearLayout = linearLayout;
    this.map = map;
    this.name = name;
    this.paymentTypesHeader = paymentTypesHeader;
    this.paymentTypesLabel = paymentTypesLabel;
    this.phoneHeader = phoneHeader;
    this.phoneLabel = phoneLabel;
    this.scrollView = scrollView;
    this.servicesHeader = servicesHeader;
    this.shareButton = shareButton;
    this.websiteHeader = websiteHeader;
    this.websiteLabel = websiteLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProviderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false return the root detached from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProviderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root rather than the parent.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_provider_detail, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProviderDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run one at a time and break on the first miss. When several views are absent, only
    // the first in this order is reported.
    missingId: {
      id = com.solbevik.gethelpnowmain.R.id.addressHeader;
      TextView addressHeader = rootView.findViewById(id);
      if (addressHeader == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.addressLabel;
      TextView addressLabel = rootView.findViewById(id);
      if (addressLabel == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.crisisTextLineHeader;
      TextView crisisTextLineHeader = rootView.findViewById(id);
      if (crisisTextLineHeader == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.crisisTextLineLabel;
      TextView crisisTextLineLabel = rootView.findViewById(id);
      if (crisisTextLineLabel == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.hotlineHeader;
      TextView hotlineHeader = rootView.findViewById(id);
      if (hotlineHeader == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.hotlineLabel;
      TextView hotlineLabel = rootView.findViewById(id);
      if (hotlineLabel == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.map;
      // The generic findViewById result is cast at this assignment. A view with this id that is
      // not a MapView throws ClassCastException instead of breaking out.
      MapView map = rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.paymentTypesHeader;
      TextView paymentTypesHeader = rootView.findViewById(id);
      if (paymentTypesHeader == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.paymentTypesLabel;
      TextView paymentTypesLabel = rootView.findViewById(id);
      if (paymentTypesLabel == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.phoneHeader;
      TextView phoneHeader = rootView.findViewById(id);
      if (phoneHeader == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.phoneLabel;
      TextView phoneLabel = rootView.findViewById(id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.servicesHeader;
      TextView servicesHeader = rootView.findViewById(id);
      if (servicesHeader == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.shareButton;
      // Same rule as above: a match that is not an ImageButton fails the cast rather than counting
      // as missing.
      ImageButton shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.websiteHeader;
      TextView websiteHeader = rootView.findViewById(id);
      if (websiteHeader == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.websiteLabel;
      TextView websiteLabel = rootView.findViewById(id);
      if (websiteLabel == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentProviderDetailBinding((ConstraintLayout) rootView, addressHeader,
          addressLabel, crisisTextLineHeader, crisisTextLineLabel, header, hotlineHeader,
          hotlineLabel, linearLayout, map, name, paymentTypesHeader, paymentTypesLabel, phoneHeader,
          phoneLabel, scrollView, servicesHeader, shareButton, websiteHeader, websiteLabel);
    }
    // Example: if map is absent, the eight lookups before it have succeeded and id still holds the
    // map id. The message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
