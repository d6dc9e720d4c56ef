/*
 * Turns data binding lookups into binding objects for the six layouts, using static tables that
 * are built once. getDataBinder first maps a layout resource id to a local index from 1 to 6. It
 * then checks that the root view's tag is the expected string and builds the matching binding
 * class. getLayoutId runs the same tag strings in reverse, and convertBrIdToString names binding
 * variables. Each tag literal must stay identical in getDataBinder and in InnerLayoutIdLookup.
 */
package life.roehl.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.AirQualityBinding2;
import app.binding.FanSettingsBindingImpl;
import app.binding.FunctionPanelBinding;
import app.binding.LoginBindingImpl;
import app.binding.LoginButtonBindingImpl;
import app.binding.ToggleBindingImpl;

/**
 * Maps six layout resource ids to their binding classes. Any other layout is left to the mapper
 * listed by collectDependencies().
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as a layout it does not handle.
   */
  private static final int LAYOUT_AIRFLOWPANEL = 1;

  private static final int LAYOUT_AMBIANCEM001 = 2;

  private static final int LAYOUT_CONTROLM001 = 3;

  private static final int LAYOUT_FRAGMENTLOGIN = 4;

  private static final int LAYOUT_LOGINACTIONBUTTON = 5;

  private static final int LAYOUT_M001FUNCTIONBTN = 6;

  /**
   * Keyed by R.layout resource id, with the local indices above as values; the capacity of 6
   * matches its six entries.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.airflow_panel, LAYOUT_AIRFLOWPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ambiance_m001, LAYOUT_AMBIANCEM001);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_m001, LAYOUT_CONTROLM001);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_action_button, LAYOUT_LOGINACTIONBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.m001_function_btn, LAYOUT_M001FUNCTIONBTN);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The one dependency is the base-adapters mapper from the data binding library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.control_m001 gives 3 and leads to FunctionPanelBinding, while an
    // unlisted layout gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a listed layout a missing tag counts as an error, not as an unknown layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_AIRFLOWPANEL: {
          // The tag must equal this exact string; any other tag for a listed layout throws instead
          // of returning null.
          if("layout/airflow_panel_0".equals(tag)) {
            return new FanSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for airflow_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_AMBIANCEM001: {
          if("layout/ambiance_m001_0".equals(tag)) {
            return new AirQualityBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for ambiance_m001 is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLM001: {
          if("layout/control_m001_0".equals(tag)) {
            return new FunctionPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for control_m001 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if("layout/fragment_login_0".equals(tag)) {
            return new LoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINACTIONBUTTON: {
          if("layout/login_action_button_0".equals(tag)) {
            return new LoginButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_action_button is invalid. Received: " + tag);
        }
        case  LAYOUT_M001FUNCTIONBTN: {
          if("layout/m001_function_btn_0".equals(tag)) {
            return new ToggleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for m001_function_btn is invalid. Received: " + tag);
        }
      }
    }
    // Returned only for layouts that are not in the lookup table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a listed layout this only checks that the first view has a tag; it still returns null,
    // so no binding is built from a view array.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id that is not in the table.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public int getLayoutId(String tag) {
    // For example, "layout/fragment_login_0" gives R.layout.fragment_login, while a null or
    // unknown tag gives 0.
    Integer tmpVal = tag == null ? null : InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps eight binding variable ids to their names; the nested class builds the table the first
   * time it is used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.alipayClickListener, "alipayClickListener");
      sKeys.put(BR.clickListener, "clickListener");
      sKeys.put(BR.enabled, "enabled");
      sKeys.put(BR.icon, "icon");
      sKeys.put(BR.label, "label");
      sKeys.put(BR.selected, "selected");
      sKeys.put(BR.wechatClickListener, "wechatClickListener");
    }
  }

  /**
   * Maps each tag string to its layout resource id, the reverse of the checks in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/airflow_panel_0", R.layout.airflow_panel);
      sKeys.put("layout/ambiance_m001_0", R.layout.ambiance_m001);
      sKeys.put("layout/control_m001_0", R.layout.control_m001);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/login_action_button_0", R.layout.login_action_button);
      sKeys.put("layout/m001_function_btn_0", R.layout.m001_function_btn);
    }
  }
}
