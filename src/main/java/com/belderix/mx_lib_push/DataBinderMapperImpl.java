/*
 * Data-binding mapper for this module, with empty lookup tables. SparseIntArray.get returns 0 for
 * an id it does not hold, so neither getDataBinder overload reaches its tag check and both return
 * null. getLayoutId answers 0 for every tag. collectDependencies returns the mappers of the
 * libraries this module links against, so the caller can consult them for layouts this module does
 * not resolve.
 */
package com.belderix.mx_lib_push;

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
   * Nothing is ever put here, so any lookup yields 0 and the localizedLayoutId > 0 branches below
   * are not entered.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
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
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read, which keeps an empty array from
    // throwing an index error.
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
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched; a non-null tag also gives 0 because the map
    // has no entries.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, mapped to "_all"; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 13 matches the thirteen mappers added below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.github.bubbleview.DataBinderMapperImpl());
    result.add(new com.ixlaren.mx_lib_http.DataBinderMapperImpl());
    result.add(new com.mx.melvono.image.loader.DataBinderMapperImpl());
    result.add(new com.belderix.android.mx_country_code_selector.DataBinderMapperImpl());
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
