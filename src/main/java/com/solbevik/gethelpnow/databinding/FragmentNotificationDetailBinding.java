/*
 * Abstract data binding for the notification detail layout. It holds final references to five of
 * its views and a bindable NotificationDetailViewModel slot that a subclass fills through
 * setNotificationViewModel. Every static inflate and bind method ends in ViewDataBinding's
 * inflateInternal or bind with the fragment_notification_detail layout id, so the data binding
 * runtime supplies the concrete instance. The overloads without a component pass DataBindingUtil's
 * default component to the deprecated overloads that take one.
 */
package com.solbevik.gethelpnow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solbevik.gethelpnow.R;
import com.solbevik.gethelpnow.ui.notificationDetail.NotificationDetailViewModel;

public abstract class FragmentNotificationDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final LinearLayout headerView;

  @NonNull
  public final TextView notificationBodyTextView;

  @NonNull
  public final ImageView notificationImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Written only through the abstract setter that subclasses implement, and read back by the
   * getter below. It stays null until a model is set.
   */
  @Bindable
  protected NotificationDetailViewModel mNotificationViewModel;

  /**
   * Receives views the subclass has already located and stores them unchanged. _localFieldCount
   * goes straight to ViewDataBinding.
   */
  protected FragmentNotificationDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dateTextView, LinearLayout headerView,
      TextView notificationBodyTextView, ImageView notificationImageView, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateTextView = dateTextView;
    this.headerView = headerView;
    this.notificationBodyTextView = notificationBodyTextView;
    this.notificationImageView = notificationImageView;
    this.titleTextView = titleTextView;
  }

  public abstract void setNotificationViewModel(@Nullable NotificationDetailViewModel notificationViewModel);

  @Nullable
  public NotificationDetailViewModel getNotificationViewModel() {
    return mNotificationViewModel;
  }

  @NonNull
  public static FragmentNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards DataBindingUtil's default component to the overload below, which does the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNotificationDetailBinding>inflateInternal(inflater, R.layout.fragment_notification_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return the inflated root detached, with no layout params taken from
    // a parent.
    return ViewDataBinding.<FragmentNotificationDetailBinding>inflateInternal(inflater, R.layout.fragment_notification_detail, null, false, component);
  }

  public static FragmentNotificationDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNotificationDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from fragment_notification_detail. The result is cast to this type,
    // so a binding of any other type fails the cast.
    return (FragmentNotificationDetailBinding)bind(component, view, R.layout.fragment_notification_detail);
  }
}
