package da

import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series

/** The series and episode last sent to the renderer. */
object CurrentPlay {
    var series: Series? = null
    var episode: Episode? = null
}
