// Stand-in for Adjust's OAID plugin.
package com.adjust.sdk.oaid

import android.content.Context

object AdjustOaid {
    var isReadingOaid = false

    fun readOaid(context: Context) { isReadingOaid = true }
}
