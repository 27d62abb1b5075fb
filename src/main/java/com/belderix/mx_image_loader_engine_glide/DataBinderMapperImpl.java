/*
 * Serves as the data binding mapper for this module, which registers no layouts of its own, so its
 * binding lookups return null or 0. Actual bindings come from the two dependency mappers it lists.
 * Its one BR id maps 0 to "_all".
 */
package com.belderix.mx_image_loader_engine_glide;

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
   * Empty and never filled, so get returns the default 0 for every layout id and the tag checks
   * below never throw.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base adapters mapper and the image loader module mapper are returned so their layouts
    // and BR ids can be resolved through them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.mx.melvono.image.loader.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localizedId) {
    // Returns "_all" for 0 and null for any other id, since the lookup holds a single key.
    String localizedName = InnerBrLookup.sKeys.get(localizedId);
    return localizedName;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Trying to find pre-required ids first;
    if ((tagRequiredIds.get(layoutId) > 0)) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Null tells the caller this mapper has no binding for the layout.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map is empty, so every tag, like a null one, maps to 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Trying to find pre-required ids first;
    if (views == null || views.length == 0) {
      return null;
    }
    if ((tagRequiredIds.get(layoutId) > 0)) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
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
