package androidx.databinding;

import android.view.View;

import com.solbevik.gethelpnow.databinding.FragmentNotificationDetailBindingImpl;
import com.solbevik.gethelpnowmain.R;

/**
 * The mapper the data-binding compiler generates for the app, which DataBindingUtil creates. The
 * app's one data-binding layout is fragment_notification_detail.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The root tag is the one the compiler gives the layout's root view.
    if (layoutId == R.layout.fragment_notification_detail
        && "layout/fragment_notification_detail_0".equals(view.getTag())) {
      return new FragmentNotificationDetailBindingImpl(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of the app has a merge root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/fragment_notification_detail_0".equals(tag) ? R.layout.fragment_notification_detail : 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // 1 is the id FragmentNotificationDetailBindingImpl.setVariable gives notificationViewModel.
    return id == 1 ? "notificationViewModel" : null;
  }
}
