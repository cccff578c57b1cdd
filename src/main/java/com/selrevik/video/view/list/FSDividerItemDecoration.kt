package com.selrevik.video.view.list

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/** The app's list divider: a thin line between the rows of a vertical list. */
class FSDividerItemDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
