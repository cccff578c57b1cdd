package com.selrevik.video.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SplashViewModel : ViewModel() {
    /** The installation id: the stored one, or the server's answer (null when it failed). */
    val oid = MutableLiveData<String>()
}
