/*
 * Reacts to each result of removing the series from the favourites; the loading dialog closes on
 * every value, whatever its kind.
 */
package com.selrevik.video.activity

import androidx.lifecycle.Observer
import result.ErrorState
import result.LoadingState
import result.SuccessState
import toast.ToastUtils

/** The result of removing the player's series from the favourites, as PlayerLogicView.favoriteDestroy shows it. */
class FavoriteDestroyObserver(private val target: PlayerLogicView) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        target.loadingDialog.dismiss()
        when (value) {
            is SuccessState<*> -> {
                // Writes 0 to the shared favoriteState, the value FavoriteCreateObserver's success
                // sets to 1.
                target.favoriteState.value = 0
                ToastUtils.show(2115174819)
            }

            is ErrorState<*> -> ToastUtils.showWarning(value.message)
            is LoadingState<*> -> ToastUtils.showWarning(2115174818)
        }
    }
}
