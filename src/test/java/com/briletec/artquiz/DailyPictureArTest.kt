/*
 * Robolectric tests of the daily painting in AR, with native graphics so drawn pixels can be read
 * back. openDaily launches the program, sets the setup and AR-help flags, and taps through to
 * DailyPictureActivity. startAr then goes through ArHelpActivity's start button, and answerCamera
 * answers the camera prompt that button raises. With the camera granted, ArActivity places one
 * painting node in its scene, and the photo button writes a JPEG to MediaStore whose centre must
 * differ from the wall colour. When the camera is denied a message dialog shows and AR never
 * starts; once the help has been seen, the AR button asks for the camera directly.
 */
package com.briletec.artquiz

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.briletec.artquiz.Start.Companion.idle
import com.briletec.artquiz.Start.Companion.next
import com.briletec.artquiz.Start.Companion.tap
import com.briletec.artquiz.ar.InfinityTransformableNode
import com.briletec.artquiz.fragments.BaseArFragment
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.screens.ArActivity
import com.briletec.artquiz.screens.ArHelpActivity
import com.briletec.artquiz.screens.DailyPictureActivity
import com.briletec.ui.utils.SinglePermissionContract
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The painting of the day in AR, and a photo of it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DailyPictureArTest {
    @get:Rule
    val standIn = StandIn()

    /** From the start: the Categories tab's daily picture, with the AR help still to see or seen. */
    private fun openDaily(arHelpSeen: Boolean): Activity {
        standIn.start()
        val main = Start.launch()
        // Set after launch and before the tap, so the tap skips the time setup and shows the AR
        // help only when arHelpSeen is false.
        Settings.needShowDailyPictureSetup = false
        Settings.showArHelp = !arHelpSeen
        tap(main.window.decorView, main.getString(R.string.daily_picture))
        val daily = next(main)
        assertEquals(DailyPictureActivity::class.java, daily.javaClass)
        idle(2000)
        return daily
    }

    /** The daily picture's AR button the first time: the AR help, then its start button. */
    private fun startAr(): Activity {
        val daily = openDaily(arHelpSeen = false)
        daily.findViewById<View>(R.id.btn_ar)!!.performClick()
        val help = next(daily)
        assertEquals(ArHelpActivity::class.java, help.javaClass)
        help.findViewById<View>(R.id.btn_start)!!.performClick()
        idle()
        return help
    }

    /** The user's answer to the system's camera prompt. */
    private fun answerCamera(activity: Activity, granted: Boolean) {
        // The last recorded request must ask for the camera alone. Its request code is passed back
        // below so the activity matches the answer to its own request.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // Granting in the application shadow as well as in the callback makes later permission
        // checks agree with the answer; a denial is only reported.
        if (granted) shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        idle()
    }

    @Test
    fun arPlacesThePaintingOnTheWallAndItsPhotoLandsInTheMediaStore() {
        val help = startAr()
        answerCamera(help, granted = true)
        val ar = next(help)
        assertEquals(ArActivity::class.java, ar.javaClass)
        idle(1000)

        // The AR fragment's scene must hold exactly one child, which itself holds exactly one
        // child; single throws otherwise.
        val scene = ((ar as FragmentActivity).supportFragmentManager.findFragmentById(R.id.ar_fragment) as BaseArFragment).arSceneView.scene
        val painting = scene.children.single().children.single()
        assertTrue(painting is InfinityTransformableNode && painting.renderable != null)
        // The painting node is expected at world z of -1.5, within 0.001.
        assertEquals(-1.5f, painting.worldPosition.z, 0.001f)

        ar.findViewById<View>(R.id.btn_photo)!!.performClick()
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Reads the id, display name and pending flag of every image row in external storage.
        fun photos() = ar.contentResolver.query(images, arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.IS_PENDING), null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) Triple(c.getLong(0), c.getString(1), c.getInt(2)) else null }.toList()
        }
        // Idles on each of up to 40 passes while there is no single photo or it is still pending;
        // once the row shows IS_PENDING 0, the remaining passes do not idle.
        repeat(40) { if (photos().singleOrNull()?.third != 0) idle() } // saved off the main thread
        val (id, name, pending) = photos().single()
        // The name must begin with the painting's title, "Sunflowers", end in .jpg, and no longer
        // be pending.
        assertTrue(name, name.startsWith("Sunflowers_") && name.endsWith(".jpg") && pending == 0)
        val photo = ar.contentResolver.openInputStream(ContentUris.withAppendedId(images, id))!!.use(BitmapFactory::decodeStream)
        val centre = photo.getPixel(photo.width / 2, photo.height / 2)
        val wall = Color.rgb(0xD8, 0xD4, 0xCC)
        // Sums the per-channel distance between the centre pixel and the wall colour. A centre
        // equal to the wall scores 0 and fails, while one off by 11 in every channel scores 33 and
        // passes the threshold of 30.
        assertTrue("the painting shows in the photo", abs(Color.red(centre) - Color.red(wall)) + abs(Color.green(centre) - Color.green(wall)) +
            abs(Color.blue(centre) - Color.blue(wall)) > 30)
    }

    @Test
    fun aDeniedCameraShowsTheDeniedMessageAndNoAr() {
        val help = startAr()
        answerCamera(help, granted = false)

        // The denial message is looked up by the tag SinglePermissionContract uses, on the help
        // activity that made the request.
        val dialog = (help as FragmentActivity).supportFragmentManager
            .findFragmentByTag(SinglePermissionContract.TAG_PERMISSION_DENIED_MESSAGE) as DialogFragment
        assertTrue(Start.texts(dialog.dialog!!.window!!.decorView).contains(help.getString(R.string.camera_denied)))
        assertTrue(generateSequence { shadowOf(help).nextStartedActivity }.none { it.component?.className == ArActivity::class.java.name })
    }

    @Test
    fun onceTheHelpIsSeenTheArButtonAsksForTheCameraAndOpensAr() {
        // With the help marked as seen, the daily screen itself asks for the camera, so the answer
        // goes to daily rather than to a help screen.
        val daily = openDaily(arHelpSeen = true)
        daily.findViewById<View>(R.id.btn_ar)!!.performClick()
        answerCamera(daily, granted = true)
        assertEquals(ArActivity::class.java, next(daily).javaClass)
    }
}
