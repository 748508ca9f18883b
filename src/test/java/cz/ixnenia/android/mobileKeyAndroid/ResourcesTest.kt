package cz.ixnenia.android.mobileKeyAndroid

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RemoteViews
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import cz.ixnenia.android.mk.transfer.service.R as TransferR

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun resourcesResolveWithTheFirstCommitIdsAndTheManifestIsRead() {
        // ids the code was compiled against in the first commit
        assertEquals(0x7f110074, R.string.app_name)
        assertEquals(0x7f0b006d, R.layout.home_fragment)
        assertEquals(0x7f12014d, TransferR.style.MkTransferPopupDialogTheme)
        assertEquals("Tap to open", app.getString(R.string.tap_to_open))
        assertEquals(0xFFC62828.toInt(), app.getColor(R.color.red))
        // Crashlytics looks its build id up by name
        assertTrue(app.resources.getIdentifier("com.google.firebase.crashlytics.mapping_file_id", "string", app.packageName) != 0)
        // kept uncompressed, so MyHostApduService can hand it to MediaPlayer (a compressed entry throws here)
        assertTrue(app.resources.openRawResourceFd(R.raw.access_granted).declaredLength > 44)

        // a binding-inflated screen: root tag for the binding, the include inside the binding_1 container
        val themed = ContextThemeWrapper(app, R.style.AppTheme)
        val home = LayoutInflater.from(themed).inflate(R.layout.home_fragment, null)
        assertEquals("layout/home_fragment_0", home.tag)
        val searching = home.findViewById<LinearLayout>(R.id.devicesSearching)!!
        assertEquals("binding_1", (searching.parent as LinearLayout).tag)
        assertNotNull(searching.findViewById<CircularProgressBar>(R.id.progressBar))
        assertNotNull(home.findViewById<RecyclerView>(R.id.recyclerView))

        // widgets inflate as RemoteViews (which refuse any view class they do not allow)
        for (layout in listOf(R.layout.single_widget45, R.layout.single_widget75, R.layout.collection_widget, R.layout.common_widget_device_item)) {
            assertNotNull(RemoteViews(app.packageName, layout).apply(app, FrameLayout(app)))
        }

        // the manifest's components are known to the package manager
        val pm = app.packageManager
        val launcher = pm.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0)
        assertEquals("cz.ixnenia.android.mobileKeyAndroid.main.MainActivity", launcher.single().activityInfo.name)
        val transfer = pm.getServiceInfo(ComponentName(app, "cz.ixnenia.android.mk.transfer.service.MkTransferService"), 0)
        assertTrue(transfer.exported)
        val apdu = pm.getServiceInfo(ComponentName(app, "cz.ixnenia.android.mobileKeyAndroid.nfc.service.MyHostApduService"), PackageManager.GET_META_DATA)
        assertEquals(R.xml.apduservice, apdu.metaData.getInt("android.nfc.cardemulation.host_apdu_service"))
        val widgets = pm.queryBroadcastReceivers(Intent("android.appwidget.action.APPWIDGET_UPDATE").setPackage(app.packageName), 0)
        assertEquals(2, widgets.size)
        // Robolectric runs no content provider, so FirebaseInitProvider's step is done here: the default app comes
        // from google_app_id, and the listed registrars give Crashlytics (App.onCreate's first Firebase call)
        assertNotNull(FirebaseApp.initializeApp(app))
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)
    }
}
