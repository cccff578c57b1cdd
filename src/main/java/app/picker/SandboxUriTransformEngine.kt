/*
 * Copies a source path into the app sandbox for the picker and reports the copied path through the
 * callback, keyed by the original srcPath.
 */
package app.picker

import android.content.Context
import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.SandboxTransformUtils

class SandboxUriTransformEngine : UriToFileTransformEngine {
    override fun onUriToFileAsyncTransform(
        context: Context, srcPath: String, mineType: String,
        call: OnKeyValueResultCallbackListener
    ) {
        // The callback is invoked inside this call, with srcPath as the key and the sandbox copy
        // path as the value.
        call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType))
    }
}
