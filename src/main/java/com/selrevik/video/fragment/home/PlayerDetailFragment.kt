package com.selrevik.video.fragment.home

import androidx.fragment.app.Fragment

/**
 * The player's detail page; its tab titles come from FragmentCallbacks (type 3).
 */
class PlayerDetailFragment : Fragment()
