/*
 * Orders notices by ascending displayIndex; compareValues places a null index first.
 */
package viewmodel.home.tasks

import com.selrevik.video.bean.netapi.response.Notice

class NoticeDisplayComparator : Comparator<Notice> {
    override fun compare(o1: Notice, o2: Notice) = compareValues(o1.displayIndex, o2.displayIndex)
}
