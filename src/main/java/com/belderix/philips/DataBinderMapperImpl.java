/*
 * Acts as the app module's data binding mapper. It resolves none of its own layouts and instead
 * gives the binding framework a list of mappers from the library modules it depends on. Both
 * lookup tables are empty, so every layout id misses INTERNAL_LAYOUT_ID_LOOKUP and every tag
 * misses InnerLayoutIdLookup. Only BR id 0 has a name. The getDataBinder overloads and getLayoutId
 * therefore give fall-through answers (null or 0) instead of building bindings.
 */
package com.belderix.philips;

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
   * Empty table. SparseIntArray.get returns 0 for a missing key, so the "> 0" checks below never
   * pass while it stays empty.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 22 matches the 22 mappers added below, each from a different library module;
    // a new module with bindings needs its own line here.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(22);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.github.bubbleview.DataBinderMapperImpl());
    result.add(new com.ixlaren.mx_lib_http.DataBinderMapperImpl());
    result.add(new com.mx.melvono.image.loader.DataBinderMapperImpl());
    result.add(new com.belderix.android.mx_country_code_selector.DataBinderMapperImpl());
    result.add(new com.belderix.hyj.sql.mx_notice_scrollerview.DataBinderMapperImpl());
    result.add(new com.belderix.logcat.DataBinderMapperImpl());
    result.add(new com.belderix.mx_device_panel_ares.DataBinderMapperImpl());
    result.add(new com.belderix.mx_device_panel_base.DataBinderMapperImpl());
    result.add(new com.belderix.mx_image_loader_engine_glide.DataBinderMapperImpl());
    result.add(new com.belderix.mx_lib_base_link.DataBinderMapperImpl());
    result.add(new com.belderix.mx_lib_component.DataBinderMapperImpl());
    result.add(new com.belderix.mx_lib_log_watcher.DataBinderMapperImpl());
    result.add(new com.belderix.mx_lib_mqtt.DataBinderMapperImpl());
    result.add(new com.belderix.mx_lib_push.DataBinderMapperImpl());
    result.add(new com.belderix.mx_lib_res.DataBinderMapperImpl());
    result.add(new com.belderix.mx_lib_router_api.DataBinderMapperImpl());
    result.add(new com.belderix.mx_lib_umeng.DataBinderMapperImpl());
    result.add(new com.belderix.mx_lib_utils.DataBinderMapperImpl());
    result.add(new com.belderix.mx_lib_webhook.DataBinderMapperImpl());
    result.add(new com.warkiz.widget.DataBinderMapperImpl());
    result.add(new com.wx.wheelview.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Looks the id up in the one-entry table: 0 gives "_all", and any other id gives null because
    // SparseArray.get returns null for a missing key.
    return InnerBrLookup.sKeys.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The tag check rejects a root view that has no binding tag, but only for a layout found in
    // the table; with the empty table it is skipped and null is returned.
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gets 0 before the map is touched, the same "not found" value an unknown tag
    // produces.
    if (tag == null) {
      return 0;
    }
    // With the map empty, tmpVal is null for every tag, and the ternary returns 0 instead of
    // unboxing null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Holder whose static block fills the BR id table the first time convertBrIdToString reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-layout-id map read by getLayoutId; it starts empty and nothing here adds to it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
