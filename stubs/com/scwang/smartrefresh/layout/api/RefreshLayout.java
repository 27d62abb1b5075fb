// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api): the refresh layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

/** Implemented by SmartRefreshLayout; listeners get the layout that started the refresh. */
public interface RefreshLayout {
}
