// Stand-in for Anko (org.jetbrains.anko), not served by the registries here: only the members this project calls.
package org.jetbrains.anko

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

const val matchParent = -1
const val wrapContent = -2

interface AnkoComponent<in T> {
    fun createView(ui: AnkoContext<T>): View
}

/** Holds the first view added as [view]; with [setContentView] it also becomes the activity's content. */
class AnkoContext<out T>(val ctx: Context, val owner: T, private val setContentView: Boolean = false) : ViewManager {
    private var root: View? = null
    val view: View get() = root ?: throw IllegalStateException("No view was added")

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        view ?: return
        check(root == null) { "View is already set" }
        root = view
        if (setContentView) (owner as Activity).setContentView(view)
    }

    override fun updateViewLayout(view: View?, params: ViewGroup.LayoutParams?) {
        throw UnsupportedOperationException()
    }

    override fun removeView(view: View?) {
        throw UnsupportedOperationException()
    }
}

fun <T : Activity> AnkoComponent<T>.setContentView(activity: T): View =
    createView(AnkoContext(activity, activity, true))

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(Intent(this, T::class.java).apply {
        fillExtras(params)
        // Outside an activity, Android starts an activity only in a new task.
        if (this@startActivity !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    })

@PublishedApi
internal fun Intent.fillExtras(params: Array<out Pair<String, Any?>>) {
    // Only Int, Long, Boolean, String and Parcelable values pass here, and a null goes in as a
    // null String; Anko also takes other types such as Float, Double, CharSequence, Bundle,
    // Serializable and arrays.
    for ((k, v) in params) when (v) {
        null -> putExtra(k, null as String?)
        is Int -> putExtra(k, v)
        is Long -> putExtra(k, v)
        is Boolean -> putExtra(k, v)
        is String -> putExtra(k, v)
        is Parcelable -> putExtra(k, v)
        else -> throw IllegalArgumentException("Intent extra $k has unsupported type ${v.javaClass.name}")
    }
}

object BackgroundExecutor {
    var executor: ExecutorService = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
}

/** Runs [task] on [BackgroundExecutor]; an exception is printed, not rethrown. */
fun <T> T.doAsync(task: T.() -> Unit): Future<Unit> = BackgroundExecutor.executor.submit(Callable {
    // The task runs on the receiver itself, not on Anko's AnkoAsyncContext, so it has no uiThread
    // helper or weak reference, and there is no exceptionHandler argument as in Anko.
    try {
        task()
    } catch (t: Throwable) {
        t.printStackTrace()
    }
})

fun Context.runOnUiThread(f: Context.() -> Unit) {
    val main = Looper.getMainLooper()
    if (Looper.myLooper() === main) f() else Handler(main).post { f() }
}

class AlertBuilder<D : DialogInterface>(ctx: Context) {
    internal val builder = AlertDialog.Builder(ctx)

    fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonText) { d, _ -> onClicked(d) }
    }

    fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonText) { d, _ -> onClicked(d) }
    }

    fun show(): AlertBuilder<D> = apply { builder.show() }
}

fun Context.alert(
    messageId: Int,
    titleId: Int? = null,
    init: (AlertBuilder<DialogInterface>.() -> Unit)? = null
): AlertBuilder<DialogInterface> = AlertBuilder<DialogInterface>(this).apply {
    builder.setMessage(messageId)
    titleId?.let { builder.setTitle(it) }
    init?.invoke(this)
}

fun Context.indeterminateProgressDialog(
    message: CharSequence? = null,
    title: CharSequence? = null,
    init: (ProgressDialog.() -> Unit)? = null
): ProgressDialog = ProgressDialog(this).apply {
    isIndeterminate = true
    setMessage(message)
    setTitle(title)
    init?.invoke(this)
    show()
}
