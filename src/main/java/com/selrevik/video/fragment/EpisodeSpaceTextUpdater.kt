/*
 * A Runnable that fills the fragment's space-info label from three shared string holders. Each run
 * reads the holders' current values, so any code holding the same Ref objects can change them
 * before the next run.
 */
package com.selrevik.video.fragment

import kotlin.jvm.internal.Ref

internal class EpisodeSpaceTextUpdater(
    private val fragment: EpisodeDownloadFragment,
    private val cacheSpaceText: Ref.ObjectRef<String>,
    private val usedSpaceText: Ref.ObjectRef<String>,
    private val totalSpaceText: Ref.ObjectRef<String>,
) : Runnable {
    override fun run() = update()

    fun update() {
        val binding = fragment.binding
        // The template takes the cache, used and total holder values, in that order.
        binding.spaceInfo.text =
            "已下载 : ${cacheSpaceText.element} 可用空间：${usedSpaceText.element} 总共：${totalSpaceText.element}"
    }
}
