/*
 * Formats a byte count in 1024-based units with two decimals; for example, 1536 becomes 1536 /
 * 1024 = 1.5, which prints as "1.50KB".
 */
package com.fenvario.wx.library.utils

import java.text.DecimalFormat

class FileUtil{
    fun formatFileSize(fileS:Long) :String{
        val dfm=DecimalFormat("#.00")
        when{
            // Zero is handled apart because the "#.00" pattern would print ".00" with no leading
            // digit.
            fileS == 0L -> return "0B"
            (fileS < 1024) -> return dfm.format(fileS.toDouble())+"B"
            fileS < 1048576 -> return dfm.format(fileS.toDouble() /1024)+"KB"
            (fileS < 1073741824) -> return dfm.format(fileS.toDouble() /1048576)+"MB"
            else -> return dfm.format(fileS.toDouble() /1073741824)+"GB"
        }
    }
}
