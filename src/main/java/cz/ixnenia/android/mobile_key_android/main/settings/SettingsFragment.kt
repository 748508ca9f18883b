/*
 * Builds the settings screen as a form. Once the view exists, rebuildForm puts headers, switches,
 * navigation items and editable value items into a FormBuilder and draws them into the formWrapper
 * layout. It then hides a block of debug elements, and a long press on the info header shows some
 * of them again. Element callbacks mostly write straight to a SettingsViewModel property or call
 * one of its goTo methods, and the fragment only mirrors the values in element labels. Two
 * permission items share one slot: checkPermissions shows the error variant while the view model
 * reports a permission problem or the notification permission is missing. It runs again after the
 * background-scanning switch changes and when a permission result arrives in onPermissionChange.
 */
package cz.ixnenia.android.mobile_key_android.main.settings

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseViewModelFragment

import cz.qase.android.formbuilderlibrary.FormBuilder
import cz.qase.android.formbuilderlibrary.element.ActionTextElement
import cz.qase.android.formbuilderlibrary.element.Divider
import cz.qase.android.formbuilderlibrary.element.EditTextElement
import cz.qase.android.formbuilderlibrary.element.HeaderElement
import cz.qase.android.formbuilderlibrary.element.LabelSwitchElement
import cz.qase.android.formbuilderlibrary.element.NavigationElement
import cz.qase.android.formbuilderlibrary.element.NavigationWithErrorElement
import cz.qase.android.formbuilderlibrary.element.generic.ActionCallback
import cz.qase.android.formbuilderlibrary.element.generic.CheckboxCallback
import cz.qase.android.formbuilderlibrary.element.generic.ValueCallback
import cz.ixnenia.android.mobile_key_android.App
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.permissionmanager.IPermissionListener
import cz.ixnenia.android.mobile_key_android.permissionmanager.PermissionManager
import cz.ixnenia.android.mobile_key_android.permissionmanager.PermissionState
import cz.ixnenia.android.mobile_key_android.shared.Constants
import cz.ixnenia.android.mobile_key_android.shared.form.LongPressHeaderElement
import cz.ixnenia.android.mobile_key_android.shared.util.DialogUtil
import cz.ixnenia.android.mobile_key_android.shared.util.FormBuilderUtil
import cz.ixnenia.android.mobile_key_android.shared.util.VibrationUtil

/**
 * [SettingsFragment] shows user various setting options
 *
 * @constructor Creates empty constructor for [SettingsFragment]
 */
class SettingsFragment : BaseViewModelFragment<BaseBundle,
        SettingsViewModel>(SettingsViewModel::class.java), IPermissionListener {

    /**
     * Two variants of the Permissions entry, both opening the permissions screen. rebuildForm
     * assigns them at its start, and checkPermissions requires that assignment; before it, reading
     * either lateinit property throws.
     */
    private lateinit var permissionsWithProblemElement: NavigationWithErrorElement
    private lateinit var permissionsElement: NavigationElement

    /**
     * Creates and returns [View] hierarchy associated with [SettingsFragment]
     *
     * @param inflater pass provided [LayoutInflater]
     * @param container pass provided [ViewGroup]
     * @param savedInstanceState pass provided [Bundle]
     * @return [View] for the [SettingsFragment]
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Declares that this fragment contributes to the options menu. The layout is inflated with
        // attachToRoot false because the fragment framework adds the returned view to the
        // container itself.
        setHasOptionsMenu(true)

        return inflater.inflate(R.layout.settings_fragment, container, false)
    }

    /**
     * Callback to draw form once the view is created
     *
     * @param view pass provided [View] for [SettingsFragment]
     * @param savedInstanceState pass provided [Bundle]
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the title on the host activity; if the fragment has no activity, the safe call does
        // nothing.
        activity?.setTitle(R.string.settings)

        // The form is built here rather than in onCreateView because rebuildForm finds formWrapper
        // through requireView(), which only succeeds after onCreateView has returned the view.
        rebuildForm()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes this fragment from the view model's permission listeners when the view is torn
        // down, since onPermissionChange works on form elements that belong to this view.
        viewModel.unregisterPermissionListener(this)
    }

    /**
     * Resume highlight on the bottom navigation settings icon button for [SettingsFragment]
     */
    override fun onResume() {
        super.onResume()
        // Marks the settings item in the host activity's menu on every resume, for example when
        // returning from a screen opened from this form. If App.instance.activity is null, nothing
        // is checked.
        App.instance.activity?.checkMenuItem(R.id.menu_settings)
    }

    /**
     * Rebuilds the form for [SettingsFragment]
     * @see FormBuilder
     */
    private fun rebuildForm() {
        // A new builder on every call. Elements are added in the order they are meant to appear
        // and are drawn into formWrapper near the end of this method.
        val formBuilder = FormBuilder()
        formBuilder.addElement(
            HeaderElement(
                getString(R.string.settings_general_section),
                R.layout.common_header_item
            ), true
        )
        // Permission section
        permissionsWithProblemElement =
            NavigationWithErrorElement(object : ActionCallback {
                override fun callback() {
                    viewModel.goToPermissions()
                }
            }, getString(R.string.permissions))
        // Both permission items are created whatever the operation mode, because checkPermissions
        // runs unconditionally at the end of this method and would fail on an uninitialized
        // lateinit property. They are only added to the form when BLE is active.
        permissionsElement =
            NavigationElement(object : ActionCallback {
                override fun callback() {
                    viewModel.goToPermissions()
                }
            }, getString(R.string.permissions))

        // These switches exist only when the operation mode reports BLE as active: vibrating on
        // opened and background scanning.
        if (viewModel.operationMode.bleActive()) {
            formBuilder.addElement(
                LabelSwitchElement(
                    getString(R.string.vibrating_on_opened),
                    viewModel.vibratingOnOpened,
                    object : CheckboxCallback {
                        override fun callback(checked: Boolean) {
                            // Vibrates once only when the switch is turned on; turning it off just
                            // stores false.
                            if (checked) {
                                VibrationUtil.vibrateOnOpened(requireContext())
                            }
                            viewModel.vibratingOnOpened = checked
                        }
                    }), true
            )
            formBuilder.addElement(
                LabelSwitchElement(
                    getString(R.string.android_scanning_on_background),
                    viewModel.scanningOnBackground,
                    object : CheckboxCallback {
                        override fun callback(checked: Boolean) {
                            // The new value is stored before any permission check, so the switch
                            // state is saved even when the permission is missing and the callback
                            // returns early below.
                            viewModel.scanningOnBackground = checked
                            if (checked) {
                                // Only enabling needs background location; disabling goes straight
                                // to checkPermissions.
                                if (!PermissionManager
                                        .hasPermissions(
                                            Constants.BACKGROUND_GPS_PERMISSIONS,
                                            requireContext()
                                        )
                                ) {
                                    // The request is made only on API 29 and 30, that is Q up to
                                    // but not including S. On other versions with the permission
                                    // missing nothing is requested, yet the callback still returns
                                    // without refreshing the permission items.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                                        Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                                    ) {
                                        // Passes this fragment as its IPermissionListener, so a
                                        // result can come back through onPermissionChange, which
                                        // refreshes the permission items.
                                        viewModel.requestBackgroundLocationPermission(this@SettingsFragment)
                                    }
                                    return
                                }
                            }
                            // Reached when disabling, or when the background permissions are
                            // already held. It updates which of the two permission items is
                            // visible.
                            checkPermissions()
                        }
                    },
                    infoCallback = if (Constants.BACKGROUND_LOCATION_NEEDED) object: ActionCallback {
                        override fun callback() {
                            // This info callback exists only when
                            // Constants.BACKGROUND_LOCATION_NEEDED is true; otherwise infoCallback
                            // is null.
                            DialogUtil.showInfoDialog(requireContext(), R.string.background_location, R.string.background_location_needed)
                        }
                    } else null
                ), true
            )
        }

        // Regular navigation items call the matching goTo method on the view model and hold no
        // state of their own.
        formBuilder.addElement(NavigationElement(object : ActionCallback {
            override fun callback() {
                viewModel.goToAccessLog()
            }
        }, getString(R.string.access_logs)), true)

        formBuilder.addElement(NavigationElement(object : ActionCallback {
            override fun callback() {
                viewModel.goToNotOptimised()
            }
        }, getString(R.string.battery_settings)), true)

        // The permission pair and a divider are added only in BLE mode, each with false as the
        // second argument unlike most elements. checkPermissions later leaves exactly one of the
        // two shown.
        if (viewModel.operationMode.bleActive()) {
            //Permission section
            formBuilder.addElement(permissionsWithProblemElement, false)
            formBuilder.addElement(permissionsElement, false)

            formBuilder.addElement(Divider(), false)
        }

        formBuilder.addElement(NavigationElement(object : ActionCallback {
            override fun callback() {
                viewModel.goToModes()
            }
        }, getString(R.string.modes)), true)

        formBuilder.addElement(NavigationElement(object : ActionCallback {
            override fun callback() {
                viewModel.goToAdvanced()
            }
        }, getString(R.string.advanced)), true)

        //Debug
        val debugTitleElement = HeaderElement(getString(R.string.settings_debug_section), R.layout.common_header_item)

        // The debug elements from here on are built now but added to the form only at the end.
        // They are kept in locals so that both the long-press callback and the final hide calls
        // can reach them.
        val saveAccessLogsElement = LabelSwitchElement(
            getString(R.string.save_access_logs),
            viewModel.isAccessLogSavingEnabled,
            object : CheckboxCallback {
                override fun callback(checked: Boolean) {
                    viewModel.onAccessLogSavingChanged(checked)
                }
            })

        val restartTutorialText =
            NavigationElement(object : ActionCallback {
                override fun callback() {
                    viewModel.restartTutorial()
                }
            }, getString(R.string.restart_tutorial))

        //Debug Logger
        val debugLoggerHeader = HeaderElement(getString(R.string.settings_web_logger_section), R.layout.common_header_item)
        // Each edit of the server address is written straight to the view model's webServerApiUrl.
        val webLoggerAddressEditText = EditTextElement(
            getString(R.string.web_logger_server_address),
            viewModel.webServerApiUrl,
            callback = object : ValueCallback<String> {
                override fun callback(value: String) {
                    viewModel.webServerApiUrl = value
                }
            }
        )
        val webLoggerCheckbox = LabelSwitchElement(
            getString(R.string.web_logger_activation),
            viewModel.webLogging,
            object : CheckboxCallback {
                override fun callback(checked: Boolean) {
                    viewModel.webLogging = checked
                }
            }
        )

        //RSSI alg section
        val rssiHeader = HeaderElement(getString(R.string.rssi_algorithm), R.layout.common_header_item)
        // Switches between RSSI algorithms by writing useNewRssiAlgorithm; the numeric RSSI and
        // motion items below are parameters edited next to it.
        val useNewRssiAlgorithmCheckbox = LabelSwitchElement(
            getString(R.string.use_new_rssi_algorithm),
            viewModel.useNewRssiAlgorithm,
            object : CheckboxCallback {
                override fun callback(checked: Boolean) {
                    viewModel.useNewRssiAlgorithm = checked
                }
            }
        )

        // Declared lateinit so that the save lambda below can refer to the element it belongs to
        // and update its text. The variable is assigned before any dialog can open.
        lateinit var rssiHistory: ActionTextElement
        rssiHistory = ActionTextElement(
            label = getString(R.string.rssi_history_seconds),
            text = viewModel.rssiHistory.toString(),
            callback = object : ActionCallback {
                override fun callback() {
                    DialogUtil.createInputDialog(
                        requireContext(),
                        InputType.TYPE_CLASS_NUMBER, R.string.rssi_history_seconds,
                        R.string.save, R.string.cancel,
                        { value ->
                            value.toIntOrNull()?.let {
                                // toIntOrNull guards the parse. Entering 30 stores 30 and shows
                                // 30, while empty input or a value past Int.MAX_VALUE such as
                                // 99999999999 yields null, so neither the view model nor the label
                                // changes. Entering 007 stores 7 but shows 007 until the form is
                                // rebuilt.
                                viewModel.rssiHistory = it
                                rssiHistory.text = value
                            }
                        },
                        {}, {}
                    )
                }
            }
        )

        lateinit var rssiLambdaHistory: ActionTextElement
        rssiLambdaHistory = ActionTextElement(
            label = getString(R.string.rssi_lambda),
            text = viewModel.rssiLambda.toString(),
            callback = object : ActionCallback {
                override fun callback() {
                    DialogUtil.createInputDialog(
                        requireContext(),
                        InputType.TYPE_CLASS_NUMBER, R.string.rssi_lambda,
                        R.string.save, R.string.cancel,
                        { value ->
                            value.toIntOrNull()?.let {
                                // Same parse guard as rssiHistory: text that does not parse as Int
                                // leaves both rssiLambda and the label unchanged.
                                viewModel.rssiLambda = it
                                rssiLambdaHistory.text = value
                            }
                        },
                        {}, {}
                    )
                }
            }
        )

        lateinit var openingThreshold: ActionTextElement
        openingThreshold = ActionTextElement(
            label = getString(R.string.opening_threshold),
            text = viewModel.openingThreshold.toString(),
            callback = object : ActionCallback {
                override fun callback() {
                    DialogUtil.createInputDialog(
                        requireContext(),
                        InputType.TYPE_CLASS_NUMBER, R.string.opening_threshold,
                        R.string.save, R.string.cancel,
                        { value ->
                            value.toIntOrNull()?.let {
                                // Same parse guard; only a valid Int reaches openingThreshold and
                                // the label.
                                viewModel.openingThreshold = it
                                openingThreshold.text = value
                            }
                        },
                        {}, {}
                    )
                }
            }
        )

        lateinit var motionAlgorithmHistory: ActionTextElement
        motionAlgorithmHistory = ActionTextElement(
            label = getString(R.string.motion_algorithm_history_seconds),
            text = viewModel.motionAlgorithmHistory.toString(),
            callback = object : ActionCallback {
                override fun callback() {
                    DialogUtil.createInputDialog(
                        requireContext(),
                        InputType.TYPE_CLASS_NUMBER, R.string.motion_algorithm_history_seconds,
                        R.string.save, R.string.cancel,
                        { value ->
                            value.toIntOrNull()?.let {
                                // Same parse guard; only a valid Int reaches
                                // motionAlgorithmHistory and the label.
                                viewModel.motionAlgorithmHistory = it
                                motionAlgorithmHistory.text = value
                            }
                        },
                        {}, {}
                    )
                }
            }
        )

        lateinit var motionIntervalSize: ActionTextElement
        motionIntervalSize = ActionTextElement(
            label = getString(R.string.motion_interval_size_second),
            text = viewModel.motionIntervalSize.toString(),
            callback = object : ActionCallback {
                override fun callback() {
                    DialogUtil.createInputDialog(
                        requireContext(),
                        InputType.TYPE_CLASS_NUMBER, R.string.motion_interval_size_second,
                        R.string.save, R.string.cancel,
                        { value ->
                            value.toIntOrNull()?.let {
                                // Same parse guard; only a valid Int reaches motionIntervalSize
                                // and the label.
                                viewModel.motionIntervalSize = it
                                motionIntervalSize.text = value
                            }
                        },
                        {}, {}
                    )
                }
            }
        )

        lateinit var cAlpha: ActionTextElement
        cAlpha = ActionTextElement(
            label = getString(R.string.c_alpha),
            text = viewModel.cAlpha.toString(),
            callback = object : ActionCallback {
                override fun callback() {
                    DialogUtil.createInputDialog(
                        requireContext(),
                        InputType.TYPE_CLASS_NUMBER, R.string.c_alpha,
                        R.string.save, R.string.cancel,
                        { value ->
                            value.toIntOrNull()?.let {
                                // Same parse guard; only a valid Int reaches cAlpha and the label.
                                viewModel.cAlpha = it
                                cAlpha.text = value
                            }
                        },
                        {}, {}
                    )
                }
            }
        )

        lateinit var motionK: ActionTextElement
        motionK = ActionTextElement(
            label = getString(R.string.motion_algotirhm_k),
            text = viewModel.motionK.toString(),
            callback = object : ActionCallback {
                override fun callback() {
                    DialogUtil.createInputDialog(
                        requireContext(),
                        InputType.TYPE_CLASS_NUMBER, R.string.motion_algotirhm_k,
                        R.string.save, R.string.cancel,
                        { value ->
                            value.toIntOrNull()?.let {
                                // Same parse guard; only a valid Int reaches motionK and the
                                // label.
                                viewModel.motionK = it
                                motionK.text = value
                            }
                        },
                        {}, {}
                    )
                }
            }
        )

        lateinit var debugMark: ActionTextElement
        debugMark = ActionTextElement(
            label = getString(R.string.debug_mark),
            text = viewModel.debugMark,
            callback = object : ActionCallback {
                override fun callback() {
                    DialogUtil.createInputDialog(
                        requireContext(),
                        InputType.TYPE_CLASS_TEXT, R.string.debug_mark,
                        R.string.save, R.string.cancel,
                        { value ->
                            viewModel.debugMark = value
                            // Free text, with no parsing: whatever is entered, an empty string
                            // included, is stored and shown as is.
                            debugMark.text = value
                        },
                        {}, {}
                    )
                }
            }
        )

        // Header for the battery-saving group; the long press shows it together with the three
        // string-valued items that follow.
        val batterySettings = HeaderElement(getString(R.string.battery_saving_algorithm), R.layout.common_header_item)

        lateinit var idleElement: ActionTextElement
        idleElement = ActionTextElement(
            label = getText(R.string.settings_debug_idle_after).toString(),
            text = viewModel.scanningIdleAfterS,
            callback = object : ActionCallback {
                override fun callback() {
                    DialogUtil.createInputDialog(
                        requireContext(),
                        InputType.TYPE_CLASS_NUMBER,
                        R.string.settings_debug_idle_after,
                        R.string.save,
                        R.string.cancel,
                        { value ->
                            viewModel.scanningIdleAfterS = value
                            // The entered string is stored as is, without the Int parsing used
                            // above. The number input type of the dialog is the only constraint
                            // this code applies.
                            idleElement.text = value
                        },
                        {},
                        {}
                    )
                }
            }
        )

        lateinit var activateElement: ActionTextElement
        activateElement = ActionTextElement(
            label = getText(R.string.settings_debug_active_after).toString(),
            text = viewModel.activeAfterSteps,
            callback = object : ActionCallback {
                override fun callback() {
                    DialogUtil.createInputDialog(
                        requireContext(),
                        InputType.TYPE_CLASS_NUMBER,
                        R.string.settings_debug_active_after,
                        R.string.save,
                        R.string.cancel,
                        { value ->
                            viewModel.activeAfterSteps = value
                            // Same raw-string storage as idleElement, for activeAfterSteps.
                            activateElement.text = value
                        },
                        {},
                        {}
                    )
                }
            }
        )

        lateinit var thresholdElement: ActionTextElement
        thresholdElement = ActionTextElement(
            label = getText(R.string.settings_debug_step_detection_threshold).toString(),
            text = viewModel.stepDetectionThreshold,
            callback = object : ActionCallback {
                override fun callback() {
                    DialogUtil.createInputDialog(
                        requireContext(),
                        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                        R.string.settings_debug_step_detection_threshold,
                        R.string.save,
                        R.string.cancel,
                        { value ->
                            viewModel.stepDetectionThreshold = value
                            // The decimal flag lets the keyboard accept a fractional value such as
                            // 1.5, and it is still stored as the entered string.
                            thresholdElement.text = value
                        },
                        {},
                        {}
                    )
                }
            }
        )

        val algoFeedback = LabelSwitchElement(getString(R.string.algorithm_feedback),
            viewModel.algorithmFeedback,
            object :
                CheckboxCallback {
                override fun callback(checked: Boolean) {
                    viewModel.algorithmFeedback = checked
                }
            })

        // Long-pressing the info header reveals the hidden debug settings
        formBuilder.addElement(
            LongPressHeaderElement(getString(R.string.settings_info_section), R.layout.common_header_item,
                callback =  object: ActionCallback {
                    override fun callback() {
                        // show() changes views, so it is run on the UI thread. requireActivity()
                        // throws if the fragment is no longer attached. Only the elements listed
                        // here are shown, and a later rebuildForm creates new elements that start
                        // hidden again.
                        requireActivity().runOnUiThread {
                            debugTitleElement.show()
                            saveAccessLogsElement.show()
                            restartTutorialText.show()
                            debugLoggerHeader.show()
                            webLoggerAddressEditText.show()
                            webLoggerCheckbox.show()
                            idleElement.show()
                            activateElement.show()
                            thresholdElement.show()
                            algoFeedback.show()
                            batterySettings.show()
                        }
                    }
                },),
            true
        )

        formBuilder.addElement(NavigationElement(object :
            ActionCallback {
            override fun callback() {
                viewModel.goToAbout()
            }
        }, getString(R.string.about)), true)

        // The about and license entries sit below the info header that carries the long-press
        // action.
        formBuilder.addElement(NavigationElement(object :
            ActionCallback {
            override fun callback() {
                viewModel.goToLicence()
            }
        }, getString(R.string.license)), true)

        formBuilder.addElement(LabelSwitchElement(
            getString(R.string.send_analytics_to_firebase),
            viewModel.firebaseAllowed,
            object : CheckboxCallback {
                override fun callback(checked: Boolean) {
                    // Stores the analytics consent flag in the view model whenever the switch
                    // changes.
                    viewModel.firebaseAllowed = checked
                }
            }), true
        )

        formBuilder.addElement(NavigationElement(object :
            ActionCallback {
            override fun callback() {
                viewModel.goToReportForm()
            }
        }, getString(R.string.issue_report)), true)

        //Debug
        formBuilder.addElement(debugTitleElement, true)
        // The debug block is added after every regular entry, so it is the last part of the form.
        formBuilder.addElement(saveAccessLogsElement, true)
        formBuilder.addElement(restartTutorialText, true)
        formBuilder.addElement(algoFeedback, true)
        formBuilder.addElement(rssiHeader, true)
        formBuilder.addElement(useNewRssiAlgorithmCheckbox, true)
        formBuilder.addElement(rssiHistory, true)
        formBuilder.addElement(rssiLambdaHistory, true)
        formBuilder.addElement(openingThreshold, true)
        formBuilder.addElement(motionAlgorithmHistory, true)
        formBuilder.addElement(motionIntervalSize, true)
        formBuilder.addElement(cAlpha, true)
        formBuilder.addElement(motionK, true)
        formBuilder.addElement(debugMark, true)
        formBuilder.addElement(batterySettings, true)
        formBuilder.addElement(idleElement, true)
        formBuilder.addElement(activateElement, true)
        formBuilder.addElement(thresholdElement, true)
        //Debug Logger
        formBuilder.addElement(debugLoggerHeader, true)
        formBuilder.addElement(webLoggerAddressEditText, true)
        formBuilder.addElement(webLoggerCheckbox, true)

        // Draws all collected elements into formWrapper with the shared
        // FormBuilderUtil.formStyleBundle style, then calls reDraw on the result.
        formBuilder.buildForm(
            requireContext(),
            requireView().findViewById<LinearLayout>(R.id.formWrapper),
            FormBuilderUtil.formStyleBundle
        ).reDraw()

        // Visibility changes come after buildForm. First one of the two permission items is
        // chosen, then every debug element is hidden, so a new form opens with only the regular
        // settings showing.
        checkPermissions()
        debugTitleElement.hide()
        saveAccessLogsElement.hide()
        restartTutorialText.hide()
        debugLoggerHeader.hide()
        webLoggerAddressEditText.hide()
        webLoggerCheckbox.hide()
        rssiHeader.hide()
        useNewRssiAlgorithmCheckbox.hide()
        rssiHistory.hide()
        rssiLambdaHistory.hide()
        openingThreshold.hide()
        motionAlgorithmHistory.hide()
        motionIntervalSize.hide()
        cAlpha.hide()
        motionK.hide()
        debugMark.hide()
        idleElement.hide()
        activateElement.hide()
        thresholdElement.hide()
        batterySettings.hide()
        algoFeedback.hide()
    }

    /**
     * Checks for permission problems and a missing notification permission and shows either the
     * plain or the error variant of the permission item accordingly
     */
    private fun checkPermissions() {
        // Example: with permissionProblem false on API 32, notificationPermissionNeeded is false
        // and the plain item is shown. On API 33 without POST_NOTIFICATIONS the error item is
        // shown even with no permission problem.
        if (!viewModel.permissionProblem && !notificationPermissionNeeded()) {
            permissionsWithProblemElement.hide()
            permissionsElement.show()
        } else {
            permissionsWithProblemElement.show()
            permissionsElement.hide()
        }
    }

    private fun notificationPermissionNeeded(): Boolean {
        // The permission check runs only from API 33 (TIRAMISU); below that this returns false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !PermissionManager.hasPermission(Manifest.permission.POST_NOTIFICATIONS, requireContext())
        ) {
            true
        } else {
            false
        }
    }

    override fun onPermissionChange(
        permissions: Array<String>,
        grantResults: Array<PermissionState>,
        requestCode: Int
    ) {
        // Any permission result refreshes the permission items. This fragment then unregisters
        // itself, so it handles only the first result after each registration.
        checkPermissions()
        viewModel.unregisterPermissionListener(this@SettingsFragment)
    }
}
