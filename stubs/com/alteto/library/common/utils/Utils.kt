// Stand-in for the maker's com.alteto.library.common.utils, not served by any registry: only the members this project calls.
package com.alteto.library.common.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import com.alteto.library.common.Config
import java.io.File

object FileUtil {
    /** Bytes of a file, or of all files under a folder; 0 when missing. */
    fun getFileSize(path: String): Long = File(path).walk().filter { it.isFile }.sumOf { it.length() }

    /** Empties the folder but keeps it; true when missing, false when not a folder or a delete fails. */
    fun deleteAllInDir(path: String): Boolean = File(path).run {
        !exists() || (listFiles()?.fold(true) { ok, f -> f.deleteRecursively() && ok } ?: false)
    }
}

object ActivityUtil {
    /** True for a null context or a finishing/destroyed activity (ContextWrappers unwrapped). */
    fun ctxFinished(ctx: Context?): Boolean {
        var c = ctx ?: return true
        while (c !is Activity && c is ContextWrapper) c = c.baseContext ?: return false
        return c is Activity && (c.isFinishing || c.isDestroyed)
    }
}

object Screen {
    /** Short side of the display in px, read on each access. */
    val MIN_SIZE: Int
        get() = (Config.app?.resources ?: Resources.getSystem()).displayMetrics.run { minOf(widthPixels, heightPixels) }
}
