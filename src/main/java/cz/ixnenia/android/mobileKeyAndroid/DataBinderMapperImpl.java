/*
 * Turns a layout resource id and an inflated root view into the matching BindingImpl for the app's
 * binding layouts. INTERNAL_LAYOUT_ID_LOOKUP maps each R.layout id to a small local constant.
 * getDataBinder switches on that constant and checks the root view's tag before constructing the
 * binding. getLayoutId runs the other way, from a tag string to its R.layout id, through
 * InnerLayoutIdLookup, which holds the same tag strings as the switch. convertBrIdToString and
 * collectDependencies expose the single bindable-property name and the base-adapters mapper this
 * mapper builds on.
 */
package cz.ixnenia.android.mobileKeyAndroid;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.ixnenia.android.mobileKeyAndroid.databinding.AboutFragmentBindingImpl;
import cz.ixnenia.android.mobileKeyAndroid.databinding.AccessLogsFragmentBindingImpl;
import cz.ixnenia.android.mobileKeyAndroid.databinding.AdvancedSettingsFragmentBindingImpl;
import cz.ixnenia.android.mobileKeyAndroid.databinding.BatteryOptimizationFragmentBindingImpl;
import cz.ixnenia.android.mobileKeyAndroid.databinding.CommonSearchingDeviceViewBindingImpl;
import cz.ixnenia.android.mobileKeyAndroid.databinding.EulaFragmentBindingImpl;
import cz.ixnenia.android.mobileKeyAndroid.databinding.HomeFragmentBindingImpl;
import cz.ixnenia.android.mobileKeyAndroid.databinding.IssueReportFragmentBindingImpl;
import cz.ixnenia.android.mobileKeyAndroid.databinding.LicenseFragmentBindingImpl;
import cz.ixnenia.android.mobileKeyAndroid.databinding.ModesFragmentBindingImpl;
import cz.ixnenia.android.mobileKeyAndroid.databinding.OpeningSensitivityFragmentBindingImpl;
import cz.ixnenia.android.mobileKeyAndroid.databinding.PairedDevicesFragmentBindingImpl;
import cz.ixnenia.android.mobileKeyAndroid.databinding.PermissionsFragmentBindingImpl;
import cz.ixnenia.android.mobileKeyAndroid.databinding.SettingsDeviceDetailFragmentBindingImpl;
import cz.ixnenia.android.mobileKeyAndroid.databinding.SettingsFragmentBindingImpl;
import cz.ixnenia.android.mobileKeyAndroid.databinding.TutorialFragmentBindingImpl;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's binding layouts to their *BindingImpl. A layout's root carries the tag
 * "layout/<name>_0"; a view whose tag differs is refused.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is left to
   * mean a layout this mapper does not know.
   */
  private static final int LAYOUT_ABOUTFRAGMENT = 1;

  private static final int LAYOUT_ACCESSLOGSFRAGMENT = 2;

  private static final int LAYOUT_ADVANCEDSETTINGSFRAGMENT = 3;

  private static final int LAYOUT_BATTERYOPTIMIZATIONFRAGMENT = 4;

  private static final int LAYOUT_COMMONSEARCHINGDEVICEVIEW = 5;

  private static final int LAYOUT_EULAFRAGMENT = 6;

  private static final int LAYOUT_HOMEFRAGMENT = 7;

  private static final int LAYOUT_ISSUEREPORTFRAGMENT = 8;

  private static final int LAYOUT_LICENSEFRAGMENT = 9;

  private static final int LAYOUT_MODESFRAGMENT = 10;

  private static final int LAYOUT_OPENINGSENSITIVITYFRAGMENT = 11;

  private static final int LAYOUT_PAIREDDEVICESFRAGMENT = 12;

  private static final int LAYOUT_PERMISSIONSFRAGMENT = 13;

  private static final int LAYOUT_SETTINGSDEVICEDETAILFRAGMENT = 14;

  private static final int LAYOUT_SETTINGSFRAGMENT = 15;

  private static final int LAYOUT_TUTORIALFRAGMENT = 16;

  /**
   * Sixteen entries, one per constant above; a layout given a constant but not put here would
   * never reach its case in the switch.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.ixnenia.android.mobileKeyAndroid.R.layout.about_fragment, LAYOUT_ABOUTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.ixnenia.android.mobileKeyAndroid.R.layout.access_logs_fragment, LAYOUT_ACCESSLOGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.ixnenia.android.mobileKeyAndroid.R.layout.advanced_settings_fragment, LAYOUT_ADVANCEDSETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.ixnenia.android.mobileKeyAndroid.R.layout.battery_optimization_fragment, LAYOUT_BATTERYOPTIMIZATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.ixnenia.android.mobileKeyAndroid.R.layout.common_searching_device_view, LAYOUT_COMMONSEARCHINGDEVICEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.ixnenia.android.mobileKeyAndroid.R.layout.eula_fragment, LAYOUT_EULAFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.ixnenia.android.mobileKeyAndroid.R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.ixnenia.android.mobileKeyAndroid.R.layout.issue_report_fragment, LAYOUT_ISSUEREPORTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.ixnenia.android.mobileKeyAndroid.R.layout.license_fragment, LAYOUT_LICENSEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.ixnenia.android.mobileKeyAndroid.R.layout.modes_fragment, LAYOUT_MODESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.ixnenia.android.mobileKeyAndroid.R.layout.opening_sensitivity_fragment, LAYOUT_OPENINGSENSITIVITYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.ixnenia.android.mobileKeyAndroid.R.layout.paired_devices_fragment, LAYOUT_PAIREDDEVICESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.ixnenia.android.mobileKeyAndroid.R.layout.permissions_fragment, LAYOUT_PERMISSIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.ixnenia.android.mobileKeyAndroid.R.layout.settings_device_detail_fragment, LAYOUT_SETTINGSDEVICEDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.ixnenia.android.mobileKeyAndroid.R.layout.settings_fragment, LAYOUT_SETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.ixnenia.android.mobileKeyAndroid.R.layout.tutorial_fragment, LAYOUT_TUTORIALFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.home_fragment maps to 7 (LAYOUT_HOMEFRAGMENT), while any id absent from
    // the table maps to 0 and skips straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a binding, so this throws rather
      // than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. Example: home_fragment with tag
      // "layout/home_fragment_0" builds a HomeFragmentBindingImpl, but a root tagged
      // "layout/home_fragment_1" or "layout/settings_fragment_0" throws IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_ABOUTFRAGMENT: {
          if ("layout/about_fragment_0".equals(tag)) {
            return new AboutFragmentBindingImpl(component, view);
          }
          // Reached whenever the tag is non-null but not the expected string; the message includes
          // the received tag for diagnosis.
          throw new IllegalArgumentException("The tag for about_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCESSLOGSFRAGMENT: {
          if ("layout/access_logs_fragment_0".equals(tag)) {
            return new AccessLogsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for access_logs_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ADVANCEDSETTINGSFRAGMENT: {
          if ("layout/advanced_settings_fragment_0".equals(tag)) {
            return new AdvancedSettingsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for advanced_settings_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BATTERYOPTIMIZATIONFRAGMENT: {
          if ("layout/battery_optimization_fragment_0".equals(tag)) {
            return new BatteryOptimizationFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for battery_optimization_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONSEARCHINGDEVICEVIEW: {
          if ("layout/common_searching_device_view_0".equals(tag)) {
            return new CommonSearchingDeviceViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_searching_device_view is invalid. Received: " + tag);
        }
        case  LAYOUT_EULAFRAGMENT: {
          if ("layout/eula_fragment_0".equals(tag)) {
            return new EulaFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for eula_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFRAGMENT: {
          if ("layout/home_fragment_0".equals(tag)) {
            return new HomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ISSUEREPORTFRAGMENT: {
          if ("layout/issue_report_fragment_0".equals(tag)) {
            return new IssueReportFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for issue_report_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LICENSEFRAGMENT: {
          if ("layout/license_fragment_0".equals(tag)) {
            return new LicenseFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for license_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MODESFRAGMENT: {
          if ("layout/modes_fragment_0".equals(tag)) {
            return new ModesFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for modes_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_OPENINGSENSITIVITYFRAGMENT: {
          if ("layout/opening_sensitivity_fragment_0".equals(tag)) {
            return new OpeningSensitivityFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for opening_sensitivity_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PAIREDDEVICESFRAGMENT: {
          if ("layout/paired_devices_fragment_0".equals(tag)) {
            return new PairedDevicesFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for paired_devices_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PERMISSIONSFRAGMENT: {
          if ("layout/permissions_fragment_0".equals(tag)) {
            return new PermissionsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for permissions_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSDEVICEDETAILFRAGMENT: {
          if ("layout/settings_device_detail_fragment_0".equals(tag)) {
            return new SettingsDeviceDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_device_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSFRAGMENT: {
          if ("layout/settings_fragment_0".equals(tag)) {
            return new SettingsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TUTORIALFRAGMENT: {
          if ("layout/tutorial_fragment_0".equals(tag)) {
            return new TutorialFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tutorial_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper has no binding for the given layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same id translation as the single-view overload; unknown ids again give 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A known layout whose first view has no tag still throws, even though no case below can
        // build a binding.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so every layout in the table falls through to return null here
      // after passing the tag check.
      switch(localizedLayoutId) {
      }
    }
    // Null is returned for unknown layouts and, because of the empty switch, for known ones as
    // well.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag would make the HashMap lookup succeed only for a null key, which is never stored,
    // so it is answered with 0 directly.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/about_fragment_0" gives R.layout.about_fragment, while any tag not in the
    // map, such as one with suffix _1, gives 0, matching the 0-for-unknown rule of
    // INTERNAL_LAYOUT_ID_LOOKUP.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids it lacks, so only 0 yields a name ("_all"); every other
    // id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds one mapper, the library's baseAdapters mapper, handed back as a dependency of
    // this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Nested holder class: its static block runs on the first access to sKeys, not when
     * DataBinderMapperImpl loads.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys must match the tag strings checked in getDataBinder exactly; the sixteen entries here
     * pair each tag with the same R.layout id used in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout/about_fragment_0", cz.ixnenia.android.mobileKeyAndroid.R.layout.about_fragment);
      sKeys.put("layout/access_logs_fragment_0", cz.ixnenia.android.mobileKeyAndroid.R.layout.access_logs_fragment);
      sKeys.put("layout/advanced_settings_fragment_0", cz.ixnenia.android.mobileKeyAndroid.R.layout.advanced_settings_fragment);
      sKeys.put("layout/battery_optimization_fragment_0", cz.ixnenia.android.mobileKeyAndroid.R.layout.battery_optimization_fragment);
      sKeys.put("layout/common_searching_device_view_0", cz.ixnenia.android.mobileKeyAndroid.R.layout.common_searching_device_view);
      sKeys.put("layout/eula_fragment_0", cz.ixnenia.android.mobileKeyAndroid.R.layout.eula_fragment);
      sKeys.put("layout/home_fragment_0", cz.ixnenia.android.mobileKeyAndroid.R.layout.home_fragment);
      sKeys.put("layout/issue_report_fragment_0", cz.ixnenia.android.mobileKeyAndroid.R.layout.issue_report_fragment);
      sKeys.put("layout/license_fragment_0", cz.ixnenia.android.mobileKeyAndroid.R.layout.license_fragment);
      sKeys.put("layout/modes_fragment_0", cz.ixnenia.android.mobileKeyAndroid.R.layout.modes_fragment);
      sKeys.put("layout/opening_sensitivity_fragment_0", cz.ixnenia.android.mobileKeyAndroid.R.layout.opening_sensitivity_fragment);
      sKeys.put("layout/paired_devices_fragment_0", cz.ixnenia.android.mobileKeyAndroid.R.layout.paired_devices_fragment);
      sKeys.put("layout/permissions_fragment_0", cz.ixnenia.android.mobileKeyAndroid.R.layout.permissions_fragment);
      sKeys.put("layout/settings_device_detail_fragment_0", cz.ixnenia.android.mobileKeyAndroid.R.layout.settings_device_detail_fragment);
      sKeys.put("layout/settings_fragment_0", cz.ixnenia.android.mobileKeyAndroid.R.layout.settings_fragment);
      sKeys.put("layout/tutorial_fragment_0", cz.ixnenia.android.mobileKeyAndroid.R.layout.tutorial_fragment);
    }
  }
}
