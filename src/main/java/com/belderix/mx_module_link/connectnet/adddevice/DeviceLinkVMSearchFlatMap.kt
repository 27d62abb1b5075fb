/*
 * Turns a search keyword into a SearchedProductUiState. The trimmed keyword is matched
 * case-insensitively against each product's modelForDisplay across all categories held by the view
 * model. Duplicates by productId are dropped, keeping the first occurrence, and the resulting list
 * is emitted once to the given collector. An empty or whitespace-only keyword, or a null category
 * list, yields an empty search list.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import android.util.Log
import com.belderix.mx_lib_base.bean.base.PWProductBean
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * 搜索结果映射器
 * 作用：搜索结果 映射 成 搜索结果 UI 状态
 */
class DeviceLinkVMSearchFlatMap(private val vm: DeviceLinkVM) {
    suspend operator fun invoke(
        collector: FlowCollector<SearchedProductUiState>,
        keyword: String
    ) {
        val trimmed = keyword.trim()
        Log.d("DeviceLinkVM", "onProductSearch: trimmed = $trimmed")

        val results = mutableListOf<PWProductBean>()
        // For example, "  ab " becomes "ab" and matches a modelForDisplay of "XAB-1"; "   "
        // becomes empty and skips matching.
        if (trimmed.isNotEmpty()) {
            val categories = vm.mPWProductCategoryList.value
            categories?.forEach { category ->
                category.pwProductList.forEach { product ->
                    // 匹配逻辑：modelForDisplay 包含关键词（忽略大小写）
                    if (product.modelForDisplay.contains(trimmed, ignoreCase = true)) {
                        results.add(product)
                    }
                }
            }

            // 按 productId 去重（同一个 product 可能出现在多个分类）
            val seen = mutableSetOf<String>()
            val uniqueResults = mutableListOf<PWProductBean>()
            for (item in results) {
                val id = item.productId
                // add returns false for an id already seen, so a product listed in two categories
                // keeps only its first position.
                if (seen.add(id)) {
                    uniqueResults.add(item)
                }
            }
            // The same results list is refilled so that it can be placed directly into the state
            // below.
            results.clear()
            results.addAll(uniqueResults)
        }

        val uiState = SearchedProductUiState(
            searchList = results
        )

        // flowOf with one value makes this emit exactly one state.
        collector.emitAll(
            flowOf(uiState)
        )
    }
}
