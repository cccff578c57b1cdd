/*
 * Binds an already inflated root view to FragmentHomeRecommendBinding, as a function object for
 * the base fragment.
 */
package com.selrevik.video.fragment.home

import android.view.View
import com.selrevik.video.databinding.FragmentHomeRecommendBinding

object BindingFactory : (View) -> FragmentHomeRecommendBinding {
    override fun invoke(rootView: View) = FragmentHomeRecommendBinding.bind(rootView)
}
