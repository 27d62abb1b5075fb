/*
 * Shared top-level PaddingValues constants, created once and reused by composables so horizontal
 * insets stay consistent. Sides not named default to 0 dp.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

val startEndPadding16 = PaddingValues(start = 16.dp, end = 16.dp)
val startEndPaddingValues7 = PaddingValues(start = 7.dp, end = 7.dp)
val startEndPaddingValues14 = PaddingValues(start = 14.dp, end = 14.dp)
val startEndPaddingValues17 = PaddingValues(start = 17.dp, end = 17.dp)
/**
 * The suffix joins the values in name order: 517 means top 5 dp and end 17 dp, while start and
 * bottom stay 0.
 */
val topEndPaddingValues517 = PaddingValues(top = 5.dp, end = 17.dp)
val startEndPaddingValues55 = PaddingValues(start = 55.dp, end = 55.dp)
val startEndPaddingValues50 = PaddingValues(start = 50.dp, end = 50.dp)
val endPaddingValues17 = PaddingValues(end = 17.dp)
val startEndPaddingValues12 = PaddingValues(start = 12.dp, end = 12.dp)
val startEndPaddingValues20 = PaddingValues(start = 20.dp, end = 20.dp)
val startEndPaddingValues15 = PaddingValues(start = 15.dp, end = 15.dp)
val startEndPaddingValues30 = PaddingValues(start = 30.dp, end = 30.dp)
val startEndPadding32 = PaddingValues(start = 32.dp, end = 32.dp)
val startEndPaddingValues25 = PaddingValues(start = 25.dp, end = 25.dp)
/**
 * Asymmetric insets, with 25 dp at the start against 15 dp at the end.
 */
val startEndPaddingValues2515 = PaddingValues(start = 25.dp, end = 15.dp)
val startEndPaddingValues26 = PaddingValues(start = 26.dp, end = 26.dp)
/**
 * Adds 17 dp at the top to equal side insets, and the bottom stays 0.
 */
val startTopEndPaddingValues17 = PaddingValues(start = 17.dp,top = 17.dp, end = 17.dp)
