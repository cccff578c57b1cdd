package qa

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/** The activity's default view-model factory, for a ViewModelLazy scoped to the activity. */
class ViewModelFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
