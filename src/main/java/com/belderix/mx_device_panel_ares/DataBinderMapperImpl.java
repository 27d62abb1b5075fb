/*
 * Data-binding mapper for this module, which registers no binding layouts of its own. Both
 * `getDataBinder` overloads therefore end in null, `getLayoutId` gives 0 for every tag, and
 * `convertBrIdToString` knows only id 0. `collectDependencies` hands the binding framework the
 * mappers of the libraries this module uses, so their layouts can be resolved there.
 */
package com.belderix.mx_device_panel_ares;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Created empty and never filled, so every lookup returns the `SparseIntArray` default of 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id missing from the table yields 0, so with the empty table this returns null for
    // any id.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    if (view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any view is touched.
    if (views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked, and only for layouts present in the table.
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check keeps the unboxing from throwing for tags absent from the map.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // `SparseArray.get` returns null for absent keys, so any id other than 0 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 16 matches the 16 mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(16);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.github.bubbleview.DataBinderMapperImpl());
    result.add(new com.ixlaren.mx_lib_http.DataBinderMapperImpl());
    result.add(new com.mx.melvono.image.loader.DataBinderMapperImpl());
    result.add(new com.belderix.android.mx_country_code_selector.DataBinderMapperImpl());
    result.add(new com.belderix.hyj.sql.mx_notice_scrollerview.DataBinderMapperImpl());
    result.add(new com.belderix.mx_device_panel_base.DataBinderMapperImpl());
    result.add(new com.belderix.mx_image_loader_engine_glide.DataBinderMapperImpl());
    result.add(new com.belderix.mx_lib_component.DataBinderMapperImpl());
    result.add(new com.belderix.mx_lib_mqtt.DataBinderMapperImpl());
    result.add(new com.belderix.mx_lib_res.DataBinderMapperImpl());
    result.add(new com.belderix.mx_lib_router_api.DataBinderMapperImpl());
    result.add(new com.belderix.mx_lib_umeng.DataBinderMapperImpl());
    result.add(new com.belderix.mx_lib_utils.DataBinderMapperImpl());
    result.add(new com.warkiz.widget.DataBinderMapperImpl());
    result.add(new com.wx.wheelview.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry.
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
