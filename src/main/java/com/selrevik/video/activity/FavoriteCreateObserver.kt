package com.selrevik.video.activity

import androidx.lifecycle.Observer
import result.ErrorState
import result.LoadingState
import result.SuccessState
import toast.ToastUtils

/** The result of adding the player's series to the favourites, as PlayerLogicView.favoriteCreate shows it. */
class FavoriteCreateObserver(private val target: PlayerLogicView) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        target.loadingDialog.dismiss()
        when (value) {
            is SuccessState<*> -> {
                target.favoriteState.value = 1
                ToastUtils.show(2115174827)
            }

            is ErrorState<*> -> ToastUtils.showWarning(value.message)
            is LoadingState<*> -> ToastUtils.show(2115174826)
        }
    }
}
