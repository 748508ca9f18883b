// Test helper (not a stand-in): puts the app's Rx schedulers and Room's executors on one virtual clock before App.onCreate
// (install() from @BeforeClass), so that App's start check waits until a test has set up the state a real user has
// (e.g. a paired door), and every step then runs when the test lets time pass.
package cz.ixnenia.android.mobileKeyAndroid.testing

import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import com.google.firebase.FirebaseApp
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

object AppClock {
    /** The clock of the running test; the next test's App starts on a fresh one (see [next]). */
    var clock = TestScheduler()
    private val held = mutableListOf<TestScheduler>()

    fun install() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { OffMain }
        RxJavaPlugins.setNewThreadSchedulerHandler { clock }
        RxJavaPlugins.setSingleSchedulerHandler { clock }
        RxAndroidPlugins.setMainThreadSchedulerHandler { clock }
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = Looper.getMainLooper().isCurrentThread
        })
    }

    /** The io scheduler: its work waits on the clock, then runs off the main thread (Room refuses the main thread). */
    private object OffMain : Scheduler() {
        override fun createWorker(): Worker {
            val worker = clock.createWorker()
            return object : Worker() {
                override fun schedule(run: Runnable, delay: Long, unit: TimeUnit) =
                    worker.schedule({ thread { run.run() }.join() }, delay, unit)
                override fun dispose() = worker.dispose()
                override fun isDisposed() = worker.isDisposed
            }
        }
    }

    /** Runs [setup] on a fresh clock while what App.onCreate started stays held; afterwards both clocks run. */
    fun beforeStart(setup: () -> Unit) {
        val start = clock
        clock = TestScheduler()
        setup()
        start.advanceTimeBy(clock.now(TimeUnit.MILLISECONDS), TimeUnit.MILLISECONDS)
        held += start
        run()
    }

    /** Lets [ms] of virtual time pass, running the Rx work and the main looper on the way. */
    fun run(ms: Long = 0) {
        var left = ms
        do {
            val step = minOf(left, 100)
            (held + clock).forEach { it.advanceTimeBy(step, TimeUnit.MILLISECONDS) }
            repeat(10) {
                (held + clock).forEach { it.triggerActions() }
                shadowOf(Looper.getMainLooper()).idle()
            }
            left -= step
        } while (left > 0)
    }

    /** After each test: the next test's App starts on a fresh clock and makes its own FirebaseApp (the old one's Remote
     *  Config would call the old App's listeners). */
    fun next() {
        FirebaseApp.clearInstancesForTest()
        held.clear()
        clock = TestScheduler()
    }

    fun uninstall() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        ArchTaskExecutor.getInstance().setDelegate(null)
    }
}
