/*
 * Inflates the generated ItemCategoryBinding in a plain AppCompatActivity and checks how the bound
 * Category sets the name text and whether the price is shown.
 */
package com.briletec.artquiz.databinding

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.briletec.artquiz.model.Category
import com.briletec.artquiz.model.monetization.CategoryAccessStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun categoryItemShowsItsModel() {
        val binding = ItemCategoryBinding.inflate(activity.layoutInflater)
        binding.model = Category(id = 7, name = "Baroque", coins = 100, status = CategoryAccessStatus.REQUIRES_PAY)
        // executePendingBindings applies the model at once; without it, the views would update
        // only when the pending bindings run later.
        binding.executePendingBindings()

        assertEquals("Baroque", binding.tvName.text.toString())
        assertEquals(View.VISIBLE, binding.tvPrice.visibility)

        // Rebinding the same binding to an AVAILABLE category with no coins given must hide the
        // price again.
        binding.model = Category(id = 8, name = "Cubism", status = CategoryAccessStatus.AVAILABLE)
        binding.executePendingBindings()
        assertEquals("Cubism", binding.tvName.text.toString())
        assertEquals(View.GONE, binding.tvPrice.visibility)
    }
}
