/*
 * View binding for the provider filter layout, whose root is a ScrollView. It exposes nine
 * children, including clear and done buttons, a location CheckBox with its TextView, an EditText,
 * a LinearLayout of age types and a GridLayout of payment types. inflate builds the hierarchy
 * without attaching it, adds it to the parent on request, and then calls bind. bind finds each
 * child by id in a fixed order and builds the binding only if all nine exist. Otherwise it throws
 * a NullPointerException naming the first missing id.
 */
package com.solbevik.gethelpnow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.solbevik.gethelpnow.R;

public final class FragmentProviderFilterBinding implements ViewBinding {
  /**
   * The root type is ScrollView here, so getRoot returns a ScrollView and bind casts the root to
   * it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Only the container is bound; its child views have no fields in this class.
   */
  @NonNull
  public final LinearLayout ageTypes;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final Button doneButton;

  /**
   * A ConstraintLayout Guideline is a View, so it is found by id like any other child.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout mainFilterContent;

  @NonNull
  public final CheckBox myLocation;

  @NonNull
  public final TextView myLocationText;

  @NonNull
  public final EditText myZip;

  /**
   * Only the grid is bound; the views inside it have no fields here.
   */
  @NonNull
  public final GridLayout paymentTypes;

  private FragmentProviderFilterBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout ageTypes, @NonNull Button clearButton, @NonNull Button doneButton,
      @NonNull Guideline guideline, @NonNull LinearLayout mainFilterContent,
      @NonNull CheckBox myLocation, @NonNull TextView myLocationText, @NonNull EditText myZip,
      @NonNull GridLayout paymentTypes) {
    this.rootView = rootView;
    this.ageTypes = ageTypes;
    this.clearButton = clearButton;
    this.doneButton = doneButton;
    this.guideline = guideline;
    this.mainFilterContent = mainFilterContent;
    this.myLocation = myLocation;
    this.myLocationText = myLocationText;
    this.myZip = myZip;
    this.paymentTypes = paymentTypes;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProviderFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false return the root detached from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProviderFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root rather than the parent, so bind
    // gets the right view.
    View root = inflater.inflate(R.layout.fragment_provider_filter, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProviderFilterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss, so when several views are absent only the earliest in this
    // order is reported.
    missingId: {
      id = com.solbevik.gethelpnowmain.R.id.ageTypes;
      LinearLayout ageTypes = rootView.findViewById(id);
      if (ageTypes == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.clearButton;
      Button clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.doneButton;
      Button doneButton = rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      // The result is cast at this assignment, so a view with this id of another type throws
      // ClassCastException rather than breaking out.
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.mainFilterContent;
      LinearLayout mainFilterContent = rootView.findViewById(id);
      if (mainFilterContent == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.myLocation;
      CheckBox myLocation = rootView.findViewById(id);
      if (myLocation == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.myLocationText;
      TextView myLocationText = rootView.findViewById(id);
      if (myLocationText == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.myZip;
      EditText myZip = rootView.findViewById(id);
      if (myZip == null) {
        break missingId;
      }

      id = com.solbevik.gethelpnowmain.R.id.paymentTypes;
      GridLayout paymentTypes = rootView.findViewById(id);
      if (paymentTypes == null) {
        break missingId;
      }

      // The root must itself be a ScrollView, or this cast throws ClassCastException.
      return new FragmentProviderFilterBinding((ScrollView) rootView, ageTypes, clearButton,
          doneButton, guideline, mainFilterContent, myLocation, myLocationText, myZip,
          paymentTypes);
    }
    // Example: if doneButton is absent, ageTypes and clearButton were already found and id holds
    // the doneButton id. Its resource name is then placed in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
