/*
 * Checks under Robolectric that inflating a data-bound layout returns its generated binding
 * implementation, whose fields are the same view objects found in the inflated tree, including
 * views of an included layout. It also checks that binding a view inflated from a different layout
 * throws IllegalArgumentException.
 */
package com.selrevik.video.data

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.selrevik.video.App
import com.selrevik.video.R
import com.selrevik.video.databinding.ActivitySearchBinding
import com.selrevik.video.databinding.ActivitySearchBindingImpl
import com.selrevik.video.databinding.ItemPlayBinding
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class DataBindingTest {
    /**
     * A getter, so each use builds a LayoutInflater from the current test's application.
     */
    private val inflater get() = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun inflatingADataBoundLayoutGivesItsBindingWithItsViewsAndIncludes() {
        val binding = DataBindingUtil.inflate<ActivitySearchBinding>(inflater, R.layout.activity_search, null, false)
        assertTrue(binding is ActivitySearchBindingImpl)
        assertSame(binding.root.findViewById(R.id.rvResult), binding.rvResult)
        // The included search bar is reached through layoutSearch, and its field is the same view
        // found by id from the root.
        assertSame(binding.root.findViewById(R.id.edtSearch), binding.layoutSearch.edtSearch)
    }

    @Test
    fun bindingAViewOfAnotherLayoutIsRejected() {
        val view = inflater.inflate(R.layout.item_dialog_select, null)
        // The view's root comes from item_dialog_select, not from the layout ItemPlayBinding was
        // generated for.
        assertThrows(IllegalArgumentException::class.java) { ItemPlayBinding.bind(view) }
    }
}
