package com.selrevik.video.viewmodel.login

import androidx.lifecycle.ViewModel

/** Holds the coroutine scope the login and register sheets run their requests in. */
class LoginViewModel : ViewModel()
