package kb

import android.webkit.ValueCallback
import com.tencent.mars.xlog.Log
import kotlin.coroutines.Continuation

/** Receives the value of a script run in the executor's web view; it is only logged. */
class ScriptInjector(private val executor: JsExecutor, completion: Continuation<*>?) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        Log.d("ScriptInjector", "script in ${executor.webView.url} gave $value")
    }
}
