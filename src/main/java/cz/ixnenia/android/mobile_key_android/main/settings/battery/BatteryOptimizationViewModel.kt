/*
 * Carries out the battery optimization screen's two actions. Each logs an analytics action, hands
 * the work to the power-optimization utility, and shows a long toast when nothing needs doing or
 * the vendor screen cannot be opened. Dependencies are field-injected through injectMySelf and
 * must be in place before either action runs.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.battery

import android.content.Context
import android.widget.Toast

import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseFragmentManager
import com.bridabex.android.appskeleton.fragment.InjectedBaseViewModel

import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.dagger.AppComponent
import cz.ixnenia.android.mobile_key_android.shared.IAnalytics

import javax.inject.Inject

import wtf.qase.power_optimization_survivor.PowerOptimizationSurvivorUtil
import wtf.qase.power_optimization_survivor.dto.PowerManagerOption

class BatteryOptimizationViewModel : InjectedBaseViewModel<BaseBundle, AppComponent>() {

    @Inject
    lateinit var analytics: IAnalytics

    @Inject
    lateinit var fragmentManager: BaseFragmentManager

    override fun injectMySelf(appComponent: AppComponent) = appComponent.inject(this)

    /**
     * The analytics action is logged before the check, so it is recorded even when the app is
     * already exempt. In that case a toast is shown instead of a second exemption request.
     */
    fun ignoreBatteryOptimization(context: Context) {
        analytics.logAction("ignore_battery_optimization")
        PowerOptimizationSurvivorUtil.isIgnoringBatteryOptimizations(context).let { isIgnoring ->
            if (isIgnoring)
                Toast.makeText(context, context.getString(R.string.already_not_optimized), Toast.LENGTH_LONG).show()
            else
                PowerOptimizationSurvivorUtil.ignoreBatteryOptimizations(context)
        }
    }

    /**
     * The analytics action is logged whether or not the launch works. A false result from
     * startIntent means the vendor screen could not be started, and the user is told so.
     */
    fun startIntent(context: Context, powerManagerOption: PowerManagerOption) {
        analytics.logAction("vendor_specific_battery_settings")
        if (!powerManagerOption.startIntent(context))
            Toast.makeText(context, context.getString(R.string.power_manager_not_available), Toast.LENGTH_LONG).show()
    }
}
