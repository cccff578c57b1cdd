package qa

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/** The activity's view-model store, for a ViewModelLazy scoped to the activity. */
class ViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
