/*
 * Data-binding mapper for this module, which has no binding layouts of its own, so its layout
 * lookups always miss and binding is left to the mappers returned by collectDependencies. For a
 * layout it gives getDataBinder null and getLayoutId 0, and it knows only BR id 0.
 */
package com.belderix.mx_device_panel_base;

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
   * Empty map from layout id to internal id; get returns the default 0 for every key, so the tag
   * checks below are not reached.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 14 matches the fourteen library mappers added below, so the list is filled without
    // growing.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.github.bubbleview.DataBinderMapperImpl());
    result.add(new com.ixlaren.mx_lib_http.DataBinderMapperImpl());
    result.add(new com.mx.melvono.image.loader.DataBinderMapperImpl());
    result.add(new com.belderix.android.mx_country_code_selector.DataBinderMapperImpl());
    result.add(new com.belderix.hyj.sql.mx_notice_scrollerview.DataBinderMapperImpl());
    result.add(new com.belderix.mx_image_loader_engine_glide.DataBinderMapperImpl());
    result.add(new com.belderix.mx_lib_component.DataBinderMapperImpl());
    result.add(new com.belderix.mx_lib_mqtt.DataBinderMapperImpl());
    result.add(new com.belderix.mx_lib_res.DataBinderMapperImpl());
    result.add(new com.belderix.mx_lib_router_api.DataBinderMapperImpl());
    result.add(new com.belderix.mx_lib_umeng.DataBinderMapperImpl());
    result.add(new com.belderix.mx_lib_utils.DataBinderMapperImpl());
    result.add(new com.wx.wheelview.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A miss yields 0, which falls through to return null, meaning this mapper has no binding for
    // the layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, meaning no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Only id 0 is registered, giving "_all"; SparseArray.get returns null for any other id.
    return InnerBrLookup.sKeys.get(id);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
