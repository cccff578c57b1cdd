package com.selrevik.video.util

import android.util.Xml
import org.xmlpull.v1.XmlPullParser

/**
 * Parses danmaku XML: `<d p="time,...">text</d>` entries, time in seconds, inside one root
 * element. Entries without a readable time are skipped.
 */
class BiliDanmukuParser : dd.a_2() {
    override fun parse(): bd.f_2 {
        val result = bd.f_2(0, false)
        val stream = dataSource?.data() ?: return result
        val parser = Xml.newPullParser()
        try {
            parser.setInput(stream, "UTF-8")
            var time: Long? = null
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                when (parser.eventType) {
                    XmlPullParser.START_TAG -> time = if (parser.name == "d") {
                        parser.getAttributeValue(null, "p")?.substringBefore(',')?.toFloatOrNull()
                            ?.let { (it * 1000).toLong() }
                    } else null
                    XmlPullParser.TEXT -> time?.let { result.items.add(ad.b(it, parser.text)) }
                    XmlPullParser.END_TAG -> time = null
                }
            }
        } catch (e: Exception) {
            android.util.Log.w("BiliDanmukuParser", "parse danmaku failed: $e")
        }
        return result
    }
}
