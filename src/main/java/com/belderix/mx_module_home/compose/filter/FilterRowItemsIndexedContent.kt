/*
 * Lays out one row of filter cards for a lazy list: each filter in the group becomes a card
 * rowWidth dp wide and 120 dp tall, spaced 10 dp apart inside side padding. A tap on a card goes
 * through FilterGroupItemClickAction, built from the navigation callback and that filter, and the
 * ripple is turned off through disableRippleClickable.
 */
package com.belderix.mx_module_home.compose.filter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.jalrano.philipswater.pw_lib_basecompose.disableRippleClickable
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.belderix.mx_lib_base.bean.base.PWFilterBean

/** One row of a filter group; an empty group still renders a padded, empty row. */
@Composable
internal fun LazyItemScope.filterRow(
  filterBeans: List<PWFilterBean>,
  rowWidth: Double,
  onNavigateToFilterDetail: (String) -> Unit
) {
  // Cards are packed from the start edge, so a row with fewer cards leaves its free space at the
  // end.
  Row(
    modifier = Modifier
        .padding(startEndPaddingValues17)
        .padding(bottom = 10.dp)
        .fillMaxWidth(),
    horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.Start),
    verticalAlignment = Alignment.Top
  ) {
    filterBeans.forEach {
      // Keying by model keeps each card's composition tied to its filter when a row's order
      // changes, so models within one row should be distinct.
      key(it.model) {
        // rowWidth is a Double turned into dp, so a width such as 102.5 keeps its fraction.
        PWFilterItemCard(
          modifier = Modifier
              .width(rowWidth.dp)
              .height(120.dp)
              .disableRippleClickable(onClick = FilterGroupItemClickAction(onNavigateToFilterDetail, it)),
          it
        )
      }
    }
  }
}
