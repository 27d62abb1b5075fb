/*
 * Connects this HTTP module to Android data binding with no layouts of its own, so layout lookups
 * return 0 and binder lookups return null. collectDependencies lists three other mappers, the base
 * adapters plus the res and utils modules, so the framework can search their layouts and ids in
 * turn. The tag checks apply only to ids in INTERNAL_LAYOUT_ID_LOOKUP, which is empty.
 */
package com.ixlaren.mx_lib_http;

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
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> list = new ArrayList<>(3);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    list.add(new com.belderix.mx_lib_res.DataBinderMapperImpl());
    list.add(new com.belderix.mx_lib_utils.DataBinderMapperImpl());
    return list;
  }

  @Override
  public String convertBrIdToString(int i) {
    // Only id 0 is stored, so any other id gives null.
    return InnerBrLookup.sKeys.get(i);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int i) {
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(i) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String s) {
    int i = 0;
    if (s == null) {
      return 0;
    }
    // The map is empty, so any non-null name gives 0, the same as null.
    Integer integer = InnerLayoutIdLookup.sKeys.get(s);
    return integer != null ? integer.intValue() : i;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int i) {
    if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(i) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<>(0);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<>(1);

    static {
      sKeys.put(0, "_all");
    }
  }
}
