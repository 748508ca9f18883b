/*
 * Checks, under Robolectric with a plain Application in place of App, that the generated
 * data-binding classes map each layout to its own binding type. DataBindingUtil.inflate must
 * return the concrete binding, an include must become a nested binding, a binding class's static
 * inflate must find its views, and bind must refuse a root whose tag names another layout. The
 * context gets a Material theme first, so that views reading theme attributes can inflate without
 * an activity.
 */
package cz.ixnenia.android.mobileKeyAndroid.databinding

import android.app.Application
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cz.ixnenia.android.mobileKeyAndroid.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBinderMapperTest {

    private val context = RuntimeEnvironment.getApplication().apply {
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
    }
    private val inflater = LayoutInflater.from(context)

    @Test
    fun layoutsInflateIntoTheirBindingsWithIncludesAndRefuseForeignRoots() {
        // The cast is part of the check: if the mapper returned another binding type, it would
        // throw ClassCastException.
        val home = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.home_fragment, null, false) as HomeFragmentBinding
        // the included searching view gets its own binding, rooted at the include's id
        assertSame(home.devicesSearching.root, home.devicesSearching.devicesSearching)
        assertEquals(R.id.progressBar, home.devicesSearching.progressBar.id)

        val tutorial = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.tutorial_fragment, null, false) as TutorialFragmentBinding
        assertEquals(R.id.view_pager, tutorial.viewPager.id)
        val permissions = PermissionsFragmentBinding.inflate(inflater)
        assertTrue(permissions.formWrapper.id == R.id.formWrapper && permissions.permissionMessage.id == R.id.permissionMessage)

        try {
            // The tag names settings_fragment and not about_fragment, so bind must throw
            // IllegalArgumentException; the empty catch is the passing path.
            AboutFragmentBinding.bind(FrameLayout(context).apply { tag = "layout/settings_fragment_0" })
            fail("a root tagged for another layout is refused")
        } catch (e: IllegalArgumentException) {
        }
    }
}
