/*
 * Connects the image loader module to Android data binding without any layouts of its own; its
 * single dependency is the base adapters mapper. Layout names map to 0, and id 0 converts to
 * "_all" while other ids give null. Both getDataBinder overloads return null, because
 * INTERNAL_LAYOUT_ID_LOOKUP is empty and its get yields 0.
 */
package com.mx.melvono.image.loader;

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
    ArrayList<DataBinderMapper> list = new ArrayList<>(1);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return list;
  }

  @Override
  public String convertBrIdToString(int i) {
    return InnerBrLookup.sKeys.get(i);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int i) {
    // Throws only for a registered layout whose view has no tag, which cannot happen while the
    // table is empty.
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
    Integer integer = InnerLayoutIdLookup.sKeys.get(s);
    return integer != null ? integer.intValue() : i;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int i) {
    // Only the first view is checked, after the null and length guards, so a null or empty array
    // passes straight through.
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
