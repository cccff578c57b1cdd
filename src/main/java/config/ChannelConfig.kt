package config

import androidx.lifecycle.MutableLiveData
import com.selrevik.video.bean.parcel.Channel

/**
 * The channel list last loaded from the server.
 */
object ChannelConfig {
    val channels = MutableLiveData<List<Channel>>()
}
