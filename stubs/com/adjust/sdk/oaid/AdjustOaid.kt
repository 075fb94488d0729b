// Stand-in for Adjust's OAID plugin, an ad-attribution SDK that no registry serves.
package com.adjust.sdk.oaid

import android.content.Context

object AdjustOaid {
    var isReadingOaid = false

    fun readOaid(context: Context) { isReadingOaid = true }
}
