package life.roehl.home;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import n0.c_2;
import n0.d_2;

import app.binding.AirQualityBinding2;
import app.binding.FanSettingsBindingImpl;
import app.binding.FunctionButtonBindingImpl;
import app.binding.FunctionPanelBinding;
import app.binding.LoginBindingImpl;
import app.binding.LoginButtonBindingImpl;
import app.binding.ToggleBindingImpl;

/**
 * Maps six layout resource ids to their binding classes. Any other layout is left to the mapper
 * listed by a().
 */
public class DataBinderMapperImpl extends c_2 {
  private static final int LAYOUT_AIRFLOWPANEL = 1;

  private static final int LAYOUT_AMBIANCEM001 = 2;

  private static final int LAYOUT_CONTROLM001 = 3;

  private static final int LAYOUT_FRAGMENTLOGIN = 4;

  private static final int LAYOUT_LOGINACTIONBUTTON = 5;

  private static final int LAYOUT_M001FUNCTIONBTN = 6;

  /**
   * Keys are R.layout ids and values are the constants 1 to 6. SparseIntArray.get returns 0 for an
   * absent key, which is why no constant uses 0.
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
  public List<c_2> a() {
    // The capacity of 1 matches the single delegated mapper.
    ArrayList<c_2> result = new ArrayList<c_2>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding b(d_2 component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // 0 means the layout is not in the table, so null is returned.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view without a tag throws rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_AIRFLOWPANEL: {
          // The tag must name this exact layout. A view carrying any other tag throws instead of
          // being bound with the wrong class.
          if("layout/airflow_panel_0".equals(tag)) {
            return new ToggleBindingImpl(component, view);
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
            return new FunctionButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for m001_function_btn is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding c(d_2 component, View[] views, int layoutId) {
    // A null or empty view array yields null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Known layouts only get the tag check here. No multi-view binding is built, so null is
    // returned even when the tag is present.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
