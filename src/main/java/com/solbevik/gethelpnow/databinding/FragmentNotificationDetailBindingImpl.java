/*
 * Concrete binding for the notification detail layout. The constructor maps the inflated hierarchy
 * into a six-slot array, passes slots 1 to 5 into the base class's view fields and keeps slot 0 as
 * the ConstraintLayout root. A single long of dirty flags, read and written while synchronized on
 * this, tracks whether a rebind is pending: invalidateAll sets it and executeBindings clears it.
 * The view model can be set by variable id through setVariable or directly through
 * setNotificationViewModel.
 */
package com.solbevik.gethelpnow.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solbevik.gethelpnow.ui.notificationDetail.NotificationDetailViewModel;
import com.solbevik.gethelpnowmain.R;

public class FragmentNotificationDetailBindingImpl extends FragmentNotificationDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Gives each child id its slot in the bindings array, from headerView at 1 to
    // notificationBodyTextView at 5. Slot 0 is the root, which needs no entry.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.headerView, 1);
    sViewsWithIds.put(R.id.titleTextView, 2);
    sViewsWithIds.put(com.solbevik.gethelpnow.R.id.dateTextView, 3);
    sViewsWithIds.put(R.id.notificationImageView, 4);
    sViewsWithIds.put(R.id.notificationBodyTextView, 5);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts with all bits set. The constructor's invalidateAll then replaces it with 0x2, which is
   * still nonzero, so a rebind stays pending.
   */
  private long mDirtyFlags = -1L;
  public FragmentNotificationDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an array of six slots, one per mapped child plus the root, placing each
    // child by the slot in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentNotificationDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (LinearLayout) bindings[1]
        , (TextView) bindings[5]
        , (ImageView) bindings[4]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind straight away, so a first executeBindings is
    // scheduled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Nonzero means a rebind is pending: 0x2 after invalidateAll, and 0 once executeBindings
        // has run.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 1 is the id of the notificationViewModel variable
    if (1 == variableId) {
      setNotificationViewModel((NotificationDetailViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setNotificationViewModel(@Nullable NotificationDetailViewModel NotificationViewModel) {
    // Only stores the reference. No dirty bit is set and no rebind is requested.
    this.mNotificationViewModel = NotificationViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The binding registers no observable fields (count 0 in the constructor), so there is no
    // change to handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clears the flags under the same lock that invalidateAll uses. No view is written from the
      // model here.
      mDirtyFlags = 0;
    }
  }
}
