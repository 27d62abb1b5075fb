/*
 * Lays children out left to right and starts a new row when the next child would pass the maximum
 * width. A first pass measures each child once with the parent's constraints and adds up row
 * heights to get the total height. The placement pass repeats the same wrap test, so positions
 * agree with that height.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

object StaggeredGridMeasurePolicy: MeasurePolicy{
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // 存储每个子组件的测量结果
        val placeables = ArrayList<Placeable>(measurables.size)

        // 当前正在布局的行的宽度
        var width = 0
        // 总布局高度
        var height = 0
        // 当前行的最大高度
        var rowHeight = 0

        measurables.forEach { measurable ->
            // 测量每个子组件
            val placeable = measurable.measure(constraints)

            // 如果当前行的宽度加上子组件的宽度超过了最大宽度，则换行
            if (width + placeable.width > constraints.maxWidth) {
                // Example with maxWidth 300, widths 120, 150 and 100, and heights 40, 50 and 30:
                // 270 fits, but 370 does not, so the third child starts row two. Height becomes
                // 50, and the final height is 50 + 30 = 80.
                width = placeable.width
                height += rowHeight
                rowHeight = 0
            } else {
                width += placeable.width
            }

            // 更新当前行的高度
            rowHeight = maxOf(rowHeight, placeable.height)
            placeables.add(placeable)
        }

        // 返回组件的布局结果
        return layout(constraints.maxWidth, height + rowHeight) {
            var currentX = 0
            var currentY = 0
            var currentRowHeight = 0

            placeables.forEachIndexed { index, placeable ->
                // 设置每个子组件的位置
                placeable.placeRelative(currentX, currentY)

                // 更新坐标，下一个子组件放不下时换行
                currentX += placeable.width
                currentRowHeight = maxOf(currentRowHeight, placeable.height)
                // The wrap test looks ahead at the next child, so in the example the third child
                // is placed at (0, 50).
                if (index + 1 < placeables.size &&
                    placeables[index + 1].width + currentX > constraints.maxWidth
                ) {
                    // The step down uses the row's tallest height.
                    currentY += currentRowHeight
                    currentRowHeight = 0
                    currentX = 0
                }
            }
        }
    }
}
