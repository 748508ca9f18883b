/*
 * Builds DeviceDetailViewModel instances from four providers: the fragment manager, the BLE
 * mediator, the widget manager and analytics. The constructor and create() only keep the
 * providers; nothing is resolved until get() is called. Every get() pulls a value from each
 * provider anew and passes them, in that order, to newInstance, which invokes the view model
 * constructor. The factory can therefore be built before any dependency is available.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.devices.detail;

import com.bridabex.android.appskeleton.fragment.BaseFragmentManager;

import cz.ixnenia.android.bleReliable.facade.IBleMediator;
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics;
import cz.ixnenia.android.mobileKeyAndroid.widget.WidgetManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceDetailViewModel_Factory implements Factory<DeviceDetailViewModel> {
  private final Provider<BaseFragmentManager> fragmentManagerProvider;

  private final Provider<IBleMediator> bleMediatorProvider;

  private final Provider<WidgetManager> widgetManagerProvider;

  private final Provider<IAnalytics> analyticsProvider;

  public DeviceDetailViewModel_Factory(Provider<BaseFragmentManager> fragmentManagerProvider,
      Provider<IBleMediator> bleMediatorProvider,
      Provider<WidgetManager> widgetManagerProvider, Provider<IAnalytics> analyticsProvider) {
    this.fragmentManagerProvider = fragmentManagerProvider;
    this.bleMediatorProvider = bleMediatorProvider;
    this.widgetManagerProvider = widgetManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public DeviceDetailViewModel get() {
    // Argument order must match the view model constructor. Whether two calls receive the same
    // dependency objects is decided by each provider's scope.
    return newInstance(fragmentManagerProvider.get(), bleMediatorProvider.get(), widgetManagerProvider.get(), analyticsProvider.get());
  }

  public static DeviceDetailViewModel_Factory create(
      Provider<BaseFragmentManager> fragmentManagerProvider,
      Provider<IBleMediator> bleMediatorProvider,
      Provider<WidgetManager> widgetManagerProvider, Provider<IAnalytics> analyticsProvider) {
    return new DeviceDetailViewModel_Factory(fragmentManagerProvider, bleMediatorProvider, widgetManagerProvider, analyticsProvider);
  }

  /**
   * Static path for building the view model from dependencies that are already resolved, with no
   * factory instance involved.
   */
  public static DeviceDetailViewModel newInstance(BaseFragmentManager fragmentManager,
      IBleMediator bleMediator, WidgetManager widgetManager, IAnalytics analytics) {
    return new DeviceDetailViewModel(fragmentManager, bleMediator, widgetManager, analytics);
  }
}
