/*
 * Checks that each layout file the generated DataBinderMapperImpl maps inflates through
 * DataBindingUtil into a non-null binding. Names come from the layout folder with ".xml" dropped
 * and are looked up as "layout/<name>_0". An id of 0 means the layout is not mapped, so it is
 * skipped.
 */
package com.briletec.artquiz

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Every layout the app's binder mapper names inflates through DataBindingUtil with its binding. */
@RunWith(RobolectricTestRunner::class)
class LayoutsTest {
    @Test
    fun everyMappedLayoutInflatesWithItsBinding() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val mapper = DataBinderMapperImpl()
        // list() gives null when the relative path does not resolve from the working directory,
        // and the !! then fails the test at once.
        val ids = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.sorted()
            .associateWith { mapper.getLayoutId("layout/${it}_0") }.filterValues { it != 0 }
        val failed = ids.mapNotNull { (name, id) ->
            val error = runCatching { DataBindingUtil.inflate<ViewDataBinding>(activity.layoutInflater, id, FrameLayout(activity), false) }
                .fold({ if (it == null) "no binding" else null }, { it.toString() })
            error?.let { "$name: $it" }
        }
        assertEquals(emptyList<String>(), failed)
        // Guards against passing with nothing checked when few layouts resolve.
        assertTrue(ids.size > 100)
    }
}
