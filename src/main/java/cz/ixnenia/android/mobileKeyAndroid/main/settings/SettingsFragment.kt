/*
 * Builds the settings screen as a FormBuilder form inside the fragment's view binding and wires
 * every row to SettingsViewModel, which supplies the current values, stores changes and performs
 * navigation. rebuildForm creates all elements, adds them in display order, builds and draws the
 * form, and then hides a block of rows, some of which a long press on the info header reveals
 * again. Two permission rows share one click callback, and checkPermissions keeps exactly one of
 * them visible. The fragment registers as a permission listener only after the form exists, so its
 * fields are set when a change arrives. It unregisters on the first change or when the view is
 * destroyed.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings

import cz.ixnenia.android.mobileKeyAndroid.view.ViewBindingFragment
import android.Manifest
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseFragment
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
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.databinding.SettingsFragmentBinding
import cz.ixnenia.android.mobileKeyAndroid.main.MainActivity
import cz.ixnenia.android.mobileKeyAndroid.permissionmanager.IPermissionListener
import cz.ixnenia.android.mobileKeyAndroid.permissionmanager.PermissionManager
import cz.ixnenia.android.mobileKeyAndroid.permissionmanager.PermissionState
import cz.ixnenia.android.mobileKeyAndroid.shared.form.LongPressHeaderElement
import cz.ixnenia.android.mobileKeyAndroid.shared.util.DialogUtil
import cz.ixnenia.android.mobileKeyAndroid.shared.util.FormBuilderUtil
import cz.ixnenia.android.mobileKeyAndroid.shared.util.VibrationUtil
import dagger.hilt.android.AndroidEntryPoint

/**
 * The annotation names the base class for Hilt's generated Hilt_SettingsFragment, so this fragment
 * gets both injection and the binding-based base with the settings_fragment layout and BaseBundle
 * arguments.
 */
@AndroidEntryPoint(ViewBindingFragment::class)
class SettingsFragment :
    Hilt_SettingsFragment<BaseBundle, SettingsFragmentBinding>(R.layout.settings_fragment),
    IPermissionListener {
    /**
     * Assigned on every rebuildForm call and read by checkPermissions, so checkPermissions and
     * onPermissionChange must not run before the first rebuildForm, or lateinit access throws.
     */
    private lateinit var permissionsElement: NavigationElement
    /**
     * Alternative permissions row, shown instead of permissionsElement while a permission problem
     * exists; both rows trigger the same navigation.
     */
    private lateinit var permissionsWithProblemElement: NavigationWithErrorElement
    /**
     * Scoped to this fragment by viewModels(), so the instance is kept across configuration
     * changes while the view, and therefore the form, is rebuilt from its getters each time.
     */
    private val viewModel: SettingsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Declares that this fragment contributes to the options menu, so the host calls its menu
        // callbacks.
        setHasOptionsMenu(true)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setTitle(R.string.settings)

        // The form must be built before the listener is registered, because a permission callback
        // calls checkPermissions, which touches the lateinit permission elements created in
        // rebuildForm.
        rebuildForm()
        viewModel.registerPermissionListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops permission callbacks once the view is gone, so checkPermissions is never run
        // against elements of a destroyed form.
        viewModel.unregisterPermissionListener(this)
    }

    override fun onResume() {
        super.onResume()
        // The activity comes from the App singleton instead of this fragment's host and may be
        // null, in which case the menu item is simply not checked.
        val activity: MainActivity? = App.getInstance().activity
        activity?.checkMenuItem(R.id.menu_settings)
    }

    private fun rebuildForm() {
        // A new builder is created on every call, so each rebuild produces a fresh set of elements
        // and the permission fields are reassigned to the new ones.
        val formBuilder = FormBuilder()

        // section: General
        formBuilder.addElement(
            HeaderElement(
                getString(R.string.settings_general_section),
                R.layout.common_header_item,
            ),
            continueInRow = true,
        )

        // A single callback object is shared by both permission rows, so whichever row is visible
        // leads to the same screen.
        val permissionsElementCallback = object : ActionCallback {
            override fun callback() {
                viewModel.goToPermissions()
            }
        }
        permissionsWithProblemElement = NavigationWithErrorElement(
            permissionsElementCallback,
            getString(R.string.permissions),
        )
        permissionsElement = NavigationElement(permissionsElementCallback, getString(R.string.permissions))
        // The vibration switch exists only when the operation mode reports bleActive; otherwise
        // the row is never created or added.
        if (viewModel.getOperationMode().bleActive()) {
            // Vibration on opened
            formBuilder.addElement(
                LabelSwitchElement(
                    getString(R.string.vibrating_on_opened),
                    viewModel.getVibratingOnOpened(),
                    object : CheckboxCallback {
                        // On switching on, the device vibrates once immediately, before the new
                        // value is stored; switching off only stores false.
                        override fun callback(checked: Boolean) {
                            if (checked) {
                                VibrationUtil.vibrateOnOpened(requireContext())
                            }
                            viewModel.setVibratingOnOpened(checked)
                        }
                    },
                ),
                continueInRow = true,
            )
        }
        // Access Logs
        formBuilder.addElement(
            NavigationElement(
                object : ActionCallback {
                    override fun callback() {
                        viewModel.goToAccessLog()
                    }
                },
                getString(R.string.access_logs),
            ),
            continueInRow = true,
        )
        // permissions
        if (viewModel.getOperationMode().bleActive()) {
            // Both permission rows are added, and checkPermissions, called after the form is
            // built, hides one of them, so the user sees a single permissions entry.
            formBuilder.addElement(permissionsWithProblemElement)
            formBuilder.addElement(permissionsElement)

            // The divider belongs to the bleActive branch, so it appears only when the permission
            // rows do.
            formBuilder.addElement(Divider())
        }
        // modes
        formBuilder.addElement(
            NavigationElement(
                object : ActionCallback {
                    override fun callback() {
                        viewModel.goToModes()
                    }
                },
                getString(R.string.modes),
            ),
            continueInRow = true,
        )
        // advanced
        formBuilder.addElement(
            NavigationElement(
                object : ActionCallback {
                    override fun callback() {
                        viewModel.goToAdvanced()
                    }
                },
                getString(R.string.advanced),
            ),
            continueInRow = true,
        )

        // section: DEBUG, save access logs, restart tutorial
        val debugTitleElement = HeaderElement(
            getString(R.string.settings_debug_section),
            R.layout.common_header_item,
        )
        // This and the elements below are created here but added only after the report row, so
        // they sit at the bottom of the form, below the info section.
        val saveAccessLogsElement = LabelSwitchElement(
            getString(R.string.save_access_logs),
            viewModel.isAccessLogSavingEnabled(),
            object : CheckboxCallback {
                override fun callback(checked: Boolean) {
                    viewModel.onAccessLogSavingChanged(checked)
                }
            },
        )
        val restartTutorialElement = NavigationElement(
            object : ActionCallback {
                override fun callback() {
                    viewModel.restartTutorial()
                }
            },
            getString(R.string.restart_tutorial),
        )

        // section: Web Logger
        val webLoggingTitleElement = HeaderElement(
            getString(R.string.settings_web_logger_section),
            R.layout.common_header_item,
        )
        // Each value coming back from the text field is passed straight to the view model as a
        // string, with no validation in this fragment.
        val webLoggingAddressElement = EditTextElement(
            getString(R.string.web_logger_server_address),
            viewModel.getWebServerApiUrl(),
            valueCallback = object : ValueCallback<String> {
                override fun callback(value: String) {
                    viewModel.setWebServerApiUrl(value)
                }
            },
        )

        val webLoggingActivationElement = LabelSwitchElement(
            getString(R.string.web_logger_activation),
            viewModel.getWebLogging(),
            object : CheckboxCallback {
                override fun callback(checked: Boolean) {
                    viewModel.setWebLogging(checked)
                }
            },
        )

        // section: RSSI algorithm settings
        val rssiAlgorithmHeader = HeaderElement(
            getString(R.string.rssi_algorithm),
            R.layout.common_header_item,
        )
        val useNewRssiAlgorithmElement = LabelSwitchElement(
            getString(R.string.use_new_rssi_algorithm),
            viewModel.getUseNewRssiAlgorithm(),
            object : CheckboxCallback {
                override fun callback(checked: Boolean) {
                    viewModel.setUseNewRssiAlgorithm(checked)
                }
            },
        )
        // Declared lateinit so that the dialog callback inside the element's own constructor
        // arguments can refer to the element; the variable is assigned before any click can run
        // that callback.
        lateinit var rssiHistoryElement: ActionTextElement
        rssiHistoryElement = ActionTextElement(
            object : ActionCallback {
                override fun callback() {
                    // toInt throws NumberFormatException for text that is not a decimal integer in
                    // Int range, for example "12a" or "3000000000"; which text reaches the save
                    // lambda is decided by RssiHistoryValidator passed to the dialog.
                    DialogUtil.createInputDialog(
                        requireContext(),
                        InputType.TYPE_CLASS_NUMBER,
                        R.string.rssi_history_seconds,
                        R.string.save,
                        R.string.cancel,
                        { value ->
                            viewModel.setRssiHistory(value.toInt())
                            // The row displays the raw entered text instead of re-reading the view
                            // model, so "07" is shown as "07" while 7 is stored.
                            rssiHistoryElement.value = value
                        },
                        {},
                        RssiHistoryValidator,
                    )
                }
            },
            getString(R.string.rssi_history_seconds),
            viewModel.getRssiHistory().toString(),
        )
        // Same pattern as the RSSI history row: numeric dialog, toInt on save, and
        // RssiLambdaValidator gating the input.
        lateinit var rssiLambdaElement: ActionTextElement
        rssiLambdaElement = ActionTextElement(
            object : ActionCallback {
                override fun callback() {
                    DialogUtil.createInputDialog(
                        requireContext(),
                        InputType.TYPE_CLASS_NUMBER,
                        R.string.rssi_lambda,
                        R.string.save,
                        R.string.cancel,
                        { value ->
                            viewModel.setRssiLambda(value.toInt())
                            rssiLambdaElement.value = value
                        },
                        {},
                        RssiLambdaValidator,
                    )
                }
            },
            getString(R.string.rssi_lambda),
            viewModel.getRssiLambda().toString(),
        )
        // Same pattern, storing an Int threshold through setOpeningThreshold and validated by
        // OpeningThresholdValidator.
        lateinit var openingThresholdElement: ActionTextElement
        openingThresholdElement = ActionTextElement(
            object : ActionCallback {
                override fun callback() {
                    DialogUtil.createInputDialog(
                        requireContext(),
                        InputType.TYPE_CLASS_NUMBER,
                        R.string.opening_threshold,
                        R.string.save,
                        R.string.cancel,
                        { value ->
                            viewModel.setOpeningThreshold(value.toInt())
                            openingThresholdElement.value = value
                        },
                        {},
                        OpeningThresholdValidator,
                    )
                }
            },
            getString(R.string.opening_threshold),
            viewModel.getOpeningThreshold().toString(),
        )

        // Motion algorithm settings
        lateinit var motionAlgorithmHistoryElement: ActionTextElement
        // Same numeric dialog pattern for the motion history value, gated by
        // MotionAlgorithmHistoryValidator.
        motionAlgorithmHistoryElement = ActionTextElement(
            object : ActionCallback {
                override fun callback() {
                    DialogUtil.createInputDialog(
                        requireContext(),
                        InputType.TYPE_CLASS_NUMBER,
                        R.string.motion_algorithm_history_seconds,
                        R.string.save,
                        R.string.cancel,
                        { value ->
                            viewModel.setMotionAlgorithmHistory(value.toInt())
                            motionAlgorithmHistoryElement.value = value
                        },
                        {},
                        MotionAlgorithmHistoryValidator,
                    )
                }
            },
            getString(R.string.motion_algorithm_history_seconds),
            viewModel.getMotionAlgorithmHistory().toString(),
        )
        // Same numeric dialog pattern for the motion interval size, gated by
        // MotionIntervalSizeValidator.
        lateinit var motionIntervalSizeElement: ActionTextElement
        motionIntervalSizeElement = ActionTextElement(
            object : ActionCallback {
                override fun callback() {
                    DialogUtil.createInputDialog(
                        requireContext(),
                        InputType.TYPE_CLASS_NUMBER,
                        R.string.motion_interval_size_second,
                        R.string.save,
                        R.string.cancel,
                        { value ->
                            viewModel.setMotionIntervalSize(value.toInt())
                            motionIntervalSizeElement.value = value
                        },
                        {},
                        MotionIntervalSizeValidator,
                    )
                }
            },
            getString(R.string.motion_interval_size_second),
            viewModel.getMotionIntervalSize().toString(),
        )
        // Same numeric dialog pattern for CAlpha, gated by CAlphaValidator.
        lateinit var cAlphaElement: ActionTextElement
        cAlphaElement = ActionTextElement(
            object : ActionCallback {
                override fun callback() {
                    DialogUtil.createInputDialog(
                        requireContext(),
                        InputType.TYPE_CLASS_NUMBER,
                        R.string.c_alpha,
                        R.string.save,
                        R.string.cancel,
                        { value ->
                            viewModel.setCAlpha(value.toInt())
                            cAlphaElement.value = value
                        },
                        {},
                        CAlphaValidator,
                    )
                }
            },
            getString(R.string.c_alpha),
            viewModel.getCAlpha().toString(),
        )
        // Same numeric dialog pattern for the K value, gated by MotionKValidator.
        lateinit var motionKElement: ActionTextElement
        motionKElement = ActionTextElement(
            object : ActionCallback {
                override fun callback() {
                    DialogUtil.createInputDialog(
                        requireContext(),
                        InputType.TYPE_CLASS_NUMBER,
                        R.string.motion_algotirhm_k,
                        R.string.save,
                        R.string.cancel,
                        { value ->
                            viewModel.setMotionK(value.toInt())
                            motionKElement.value = value
                        },
                        {},
                        MotionKValidator,
                    )
                }
            },
            getString(R.string.motion_algotirhm_k),
            viewModel.getMotionK().toString(),
        )
        lateinit var debugMarkElement: ActionTextElement
        // Unlike the rows above, this one opens a plain text dialog and stores the entered string
        // unchanged, so no integer conversion can fail here.
        debugMarkElement = ActionTextElement(
            object : ActionCallback {
                override fun callback() {
                    DialogUtil.createInputDialog(
                        requireContext(),
                        InputType.TYPE_CLASS_TEXT,
                        R.string.debug_mark,
                        R.string.save,
                        R.string.cancel,
                        { value ->
                            viewModel.setDebugMark(value)
                            debugMarkElement.value = value
                        },
                        {},
                        DebugMarkValidator,
                    )
                }
            },
            getString(R.string.debug_mark),
            viewModel.getDebugMark(),
        )

        // section: Battery saving algorithm settings
        val batterySavingAlgorithmSettings = HeaderElement(
            getString(R.string.battery_saving_algorithm),
            R.layout.common_header_item,
        )
        lateinit var idleElement: ActionTextElement
        // The battery-saving rows pass the entered string to the view model as-is, and their
        // initial values come from getters that already return strings, so no toString call is
        // needed.
        idleElement = ActionTextElement(
            object : ActionCallback {
                override fun callback() {
                    DialogUtil.createInputDialog(
                        requireContext(),
                        InputType.TYPE_CLASS_NUMBER,
                        R.string.settings_debug_idle_after,
                        R.string.save,
                        R.string.cancel,
                        { value ->
                            viewModel.setScanningIdleAfter(value)
                            idleElement.value = value
                        },
                        {},
                        IdleAfterValidator,
                    )
                }
            },
            title = getText(R.string.settings_debug_idle_after).toString(),
            value = viewModel.getScanningIdleAfterS(),
        )
        lateinit var activateElement: ActionTextElement
        // Same string-based pattern as the idle row, validated by ActiveAfterValidator.
        activateElement = ActionTextElement(
            object : ActionCallback {
                override fun callback() {
                    DialogUtil.createInputDialog(
                        requireContext(),
                        InputType.TYPE_CLASS_NUMBER,
                        R.string.settings_debug_active_after,
                        R.string.save,
                        R.string.cancel,
                        { value ->
                            viewModel.setActiveAfterSteps(value)
                            activateElement.value = value
                        },
                        {},
                        ActiveAfterValidator,
                    )
                }
            },
            title = getText(R.string.settings_debug_active_after).toString(),
            value = viewModel.getActiveAfterSteps(),
        )
        lateinit var thresholdElement: ActionTextElement
        // The decimal flag lets the keyboard accept a fractional value such as "1.5", which is
        // stored as a string; ThresholdValidator decides what is accepted.
        thresholdElement = ActionTextElement(
            object : ActionCallback {
                override fun callback() {
                    DialogUtil.createInputDialog(
                        requireContext(),
                        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                        R.string.settings_debug_step_detection_threshold,
                        R.string.save,
                        R.string.cancel,
                        { value ->
                            viewModel.setStepDetectionThreshold(value)
                            thresholdElement.value = value
                        },
                        {},
                        ThresholdValidator,
                    )
                }
            },
            title = getText(R.string.settings_debug_step_detection_threshold).toString(),
            value = viewModel.getStepDetectionThreshold(),
        )

        // Algorithm Feedback
        val algorithmFeedbackElement = LabelSwitchElement(
            title = getString(R.string.algorithm_feedback),
            checked = viewModel.getAlgorithmFeedback(),
            object : CheckboxCallback {
                // Stores the switch state directly on every toggle.
                override fun callback(checked: Boolean) {
                    viewModel.setAlgorithmFeedback(checked)
                }
            },
        )

        // section: Info, long press on the header reveals the hidden debug elements
        formBuilder.addElement(
            LongPressHeaderElement(
                getString(R.string.settings_info_section),
                R.layout.common_header_item,
                object : ActionCallback {
                    // The long-press callback may run off the main thread, so the visibility
                    // changes are posted to the UI thread.
                    override fun callback() {
                        requireActivity().runOnUiThread {
                            // Only this group of rows is revealed; the RSSI algorithm and motion
                            // rows and the debug mark row stay hidden, since this callback never
                            // shows them.
                            debugTitleElement.show()
                            saveAccessLogsElement.show()
                            restartTutorialElement.show()

                            webLoggingTitleElement.show()
                            webLoggingAddressElement.show()
                            webLoggingActivationElement.show()

                            idleElement.show()
                            activateElement.show()
                            thresholdElement.show()
                            algorithmFeedbackElement.show()
                            batterySavingAlgorithmSettings.show()
                        }
                    }
                },
            ),
            continueInRow = true,
        )

        // about
        formBuilder.addElement(
            NavigationElement(
                object : ActionCallback {
                    override fun callback() {
                        // Navigation to the about, licence and report screens is handled by the
                        // view model; the fragment only forwards the clicks.
                        viewModel.goToAbout()
                    }
                },
                getString(R.string.about),
            ),
            continueInRow = true,
        )
        // licence
        formBuilder.addElement(
            NavigationElement(
                object : ActionCallback {
                    override fun callback() {
                        viewModel.goToLicence()
                    }
                },
                getString(R.string.license),
            ),
            continueInRow = true,
        )
        // Firebase Analytics
        formBuilder.addElement(
            LabelSwitchElement(
                title = getString(R.string.send_analytics_to_firebase),
                checked = viewModel.getFirebaseAllowed(),
                object : CheckboxCallback {
                    override fun callback(checked: Boolean) {
                        // Each toggle is stored immediately through the view model, with no
                        // confirmation step.
                        viewModel.setFirebaseAllowed(checked)
                    }
                },
            ),
            continueInRow = true,
        )

        // report a bug
        formBuilder.addElement(
            NavigationElement(
                object : ActionCallback {
                    override fun callback() {
                        viewModel.goToReportForm()
                    }
                },
                getString(R.string.issue_report),
            ),
            continueInRow = true,
        )

        // Adding these rows after the report row makes the hidden block the last part of the form,
        // so revealing it does not shift the visible rows above it.
        formBuilder.addElement(debugTitleElement, continueInRow = true)
        formBuilder.addElement(saveAccessLogsElement, continueInRow = true)
        formBuilder.addElement(restartTutorialElement, continueInRow = true)

        formBuilder.addElement(algorithmFeedbackElement, continueInRow = true)

        formBuilder.addElement(rssiAlgorithmHeader, continueInRow = true)
        formBuilder.addElement(useNewRssiAlgorithmElement, continueInRow = true)
        formBuilder.addElement(rssiHistoryElement, continueInRow = true)
        formBuilder.addElement(rssiLambdaElement, continueInRow = true)
        formBuilder.addElement(openingThresholdElement, continueInRow = true)

        formBuilder.addElement(motionAlgorithmHistoryElement, continueInRow = true)
        formBuilder.addElement(motionIntervalSizeElement, continueInRow = true)
        formBuilder.addElement(cAlphaElement, continueInRow = true)
        formBuilder.addElement(motionKElement, continueInRow = true)

        formBuilder.addElement(debugMarkElement, continueInRow = true)

        formBuilder.addElement(batterySavingAlgorithmSettings, continueInRow = true)
        formBuilder.addElement(idleElement, continueInRow = true)
        formBuilder.addElement(activateElement, continueInRow = true)
        formBuilder.addElement(thresholdElement, continueInRow = true)

        formBuilder.addElement(webLoggingTitleElement, continueInRow = true)
        formBuilder.addElement(webLoggingAddressElement, continueInRow = true)
        formBuilder.addElement(webLoggingActivationElement, continueInRow = true)

        // If the binding or its form wrapper is null, no form is built, but the show and hide
        // calls below still run on the unattached elements.
        dataBinding?.formWrapper?.let {
            formBuilder.buildForm(requireContext(), it, FormBuilderUtil.formStyleBundle).reDraw()
        }

        // Runs after the form is drawn so that the choice between the two permission rows applies
        // to the built views.
        checkPermissions()

        // hide all debug features at start
        debugTitleElement.hide()
        // Hiding happens after buildForm, so the rows are first created in the layout and then
        // made invisible until the long press.
        saveAccessLogsElement.hide()
        restartTutorialElement.hide()

        webLoggingTitleElement.hide()
        webLoggingAddressElement.hide()
        webLoggingActivationElement.hide()

        // The RSSI, motion and debug mark rows are hidden here and are not among the rows the long
        // press shows, so nothing in this fragment makes them visible.
        rssiAlgorithmHeader.hide()
        useNewRssiAlgorithmElement.hide()
        rssiHistoryElement.hide()
        rssiLambdaElement.hide()
        openingThresholdElement.hide()

        motionAlgorithmHistoryElement.hide()
        motionIntervalSizeElement.hide()
        cAlphaElement.hide()
        motionKElement.hide()
        debugMarkElement.hide()

        idleElement.hide()
        activateElement.hide()
        thresholdElement.hide()
        batterySavingAlgorithmSettings.hide()
        algorithmFeedbackElement.hide()
    }

    /**
     * Shows the error variant when either check fails. For example, a device on API 33 with no
     * problem reported by the view model but notifications not granted gets
     * permissionsWithProblemElement, and permissionsElement is hidden.
     */
    private fun checkPermissions() {
        val anyProblem = viewModel.getPermissionProblem()
        if (anyProblem || notificationPermissionNeeded()) {
            permissionsWithProblemElement.show()
            permissionsElement.hide()
        } else {
            permissionsWithProblemElement.hide()
            permissionsElement.show()
        }
    }

    /**
     * Below API 33 (TIRAMISU) this is always false, because POST_NOTIFICATIONS is a runtime
     * permission only from that version on.
     */
    private fun notificationPermissionNeeded() =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !PermissionManager.hasPermission(Manifest.permission.POST_NOTIFICATIONS, requireContext())

    override fun onPermissionChange(
        permissions: Array<out String>,
        grantResults: Array<out PermissionState>,
        requestCode: Int,
    ) {
        // Re-evaluates which permission row to show, using the current state rather than the
        // arrays passed in.
        checkPermissions()
        // The listener removes itself after the first change, so later permission changes do not
        // update the rows until the view is created again and onViewCreated registers it anew.
        viewModel.unregisterPermissionListener(this)
    }
}
