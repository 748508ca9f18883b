/*
 * Builds and submits an issue-report form from the paired devices the view model provides. When
 * the view is created, the first device list emitted builds a form with these fields: reporter and
 * admin email, ticket number, a problem type with a dependent detail spinner, device, screenshots
 * and a description. Picked screenshots are copied into app-private files in onActivityResult and
 * pushed through imagesSubject, whose subscriber in createForm keeps the form's image list and
 * labels in step. Pressing the button validates the form, then sends the collected values through
 * viewModel.reportIssue while a progress view replaces the button.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.report

import cz.ixnenia.android.mobileKeyAndroid.view.ViewBindingFragment
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.viewModels

import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseFragment

import cz.qase.android.formbuilderlibrary.Form
import cz.qase.android.formbuilderlibrary.FormBuilder
import cz.qase.android.formbuilderlibrary.ValidationException
import cz.qase.android.formbuilderlibrary.element.ActionTextElement
import cz.qase.android.formbuilderlibrary.element.Divider
import cz.qase.android.formbuilderlibrary.element.HeaderElement
import cz.qase.android.formbuilderlibrary.element.LabelInputElement
import cz.qase.android.formbuilderlibrary.element.LabelSpinnerElement
import cz.qase.android.formbuilderlibrary.element.TextAreaElement
import cz.qase.android.formbuilderlibrary.element.generic.ActionCallback
import cz.qase.android.formbuilderlibrary.element.generic.ValueCallback
import cz.qase.android.formbuilderlibrary.validator.FormValidator
import cz.qase.android.formbuilderlibrary.validator.MaxLengthFormValidator
import cz.qase.android.formbuilderlibrary.validator.NotBlankFormValidator
import cz.qase.android.formbuilderlibrary.validator.NotEqualToValidator
import cz.ixnenia.android.bleReliable.shared.repository.device.dto.Device
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.databinding.IssueReportFragmentBinding
import cz.ixnenia.android.mobileKeyAndroid.shared.Constants
import cz.ixnenia.android.mobileKeyAndroid.shared.form.TrimmedEmailValidator
import cz.ixnenia.android.mobileKeyAndroid.shared.form.TrimmedNullableEmailValidator
import cz.ixnenia.android.mobileKeyAndroid.shared.util.FormBuilderUtil

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import java.io.File
import java.io.FileOutputStream

import quanti.com.kotlinlog.Log

/**
 * Hilt generates Hilt_IssueReportFragment as a subclass of ViewBindingFragment, which this class
 * extends with the layout resource and its binding type.
 */
@AndroidEntryPoint(ViewBindingFragment::class)
class IssueReportFragment : Hilt_IssueReportFragment<BaseBundle, IssueReportFragmentBinding>(R.layout.issue_report_fragment) {
    /**
     * TICKET_NUMBER_PLACEHOLDER is the hint shown in the ticket field. TICKET_NUMBER_MAX_CHARS is
     * the limit the MaxLengthFormValidator enforces, paired with the max_30_characters message.
     */
    companion object {
        const val TICKET_NUMBER_PLACEHOLDER = "00123456"
        const val TICKET_NUMBER_MAX_CHARS = 30
    }

    /**
     * The view model is scoped to this fragment through viewModels(), so it supplies paired
     * devices, holds the reporter email and performs the send.
     */
    internal val viewModel: IssueReportViewModel by viewModels()

    /**
     * Holds the paired-device subscription and the screenshot subscription made in createForm;
     * onDestroyView clears it.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Receives copied files from onActivityResult and an empty list when the user removes all
     * screenshots. Being a PublishSubject, it delivers only emissions made after createForm
     * subscribes.
     */
    internal val imagesSubject = PublishSubject.create<List<File>>()

    /**
     * The directory is appended to filesDir's absolute path by string concatenation, so its
     * leading and trailing slashes form the path separators.
     */
    private val imagesDirectory = "/report-images/"
    /**
     * Passed to startActivityForResult for the image chooser and matched again in onActivityResult
     * to recognise that result.
     */
    internal val imagesRequestCode = 666
    /**
     * 4 * 1024 * 1024 = 4,194,304 bytes is the limit on the summed size of all images picked in
     * one selection. The text on the next line is substituted into the error message.
     */
    private val maxFilesSize = 4 * 1024 * 1024
    private val maxFilesSizeText = "4MB"

    /**
     * Enables the options menu before the base class inflates the binding layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setTitle(R.string.issue_report)

        // take(1) builds the form from the first device list only, so later emissions cannot add a
        // second set of form elements. Work runs on the IO scheduler and results return to the
        // main thread for view creation.
        compositeDisposable.add(viewModel.pairedDevices
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    createForm(it)
                }, {
                    Log.e(javaClass.simpleName, it)
                })
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // clear() disposes the current subscriptions but leaves the container usable if the view
        // is created again.
        compositeDisposable.clear()
    }

    /**
     * Creates every form element, wires the dependencies between them, and attaches the submit
     * handler. Local values such as images and the spinners are captured by the callbacks below.
     */
    private fun createForm(devices: List<Device>) {
        val builder = FormBuilder()
        // Manufacturer and model joined by a space, sent as the device name together with the OS
        // release.
        val deviceName = "${Build.MANUFACTURER} ${Build.MODEL}"
        val versionOS = Build.VERSION.RELEASE
        // This fixed string is sent as the app version with every report.
        val versionApp = "3.5.0 (14655)"

        // The trailing " *" marks the field as required in its label.
        val reportEmailStringBuilder = StringBuilder()
        reportEmailStringBuilder.append(getString(R.string.issue_report_your_email_title))
        reportEmailStringBuilder.append(" *")
        // The field starts from viewModel.reportEmail and writes each change back there. The
        // validator checks the trimmed text as an email.
        val reportEmailEditText = LabelInputElement(
                reportEmailStringBuilder.toString(),
                "example@gmail.com",
                viewModel.reportEmail,
                object : ValueCallback<String> {
                    override fun callback(value: String) {
                        viewModel.reportEmail = value
                    }
                },
                arrayListOf(TrimmedEmailValidator(getString(R.string.invalid_email)))
        )
        builder.addElement(reportEmailEditText, true)
        // The admin email is optional: it uses the nullable email validator and is not bound to
        // the view model, so its value is read only on submit.
        val adminEmailEditText = LabelInputElement(
                getString(R.string.issue_report_admin_email_title),
                "example@gmail.com",
                validators = arrayListOf(TrimmedNullableEmailValidator(getString(R.string.invalid_email)))
        )
        builder.addElement(adminEmailEditText, true)
        // The ticket field uses a horizontal inline layout. Its only rule is the 30-character
        // maximum, so an empty value passes.
        val ticketNumberEditText = LabelInputElement(
            getString(R.string.issue_report_ticket_number_title),
            TICKET_NUMBER_PLACEHOLDER,
            validators = arrayListOf(MaxLengthFormValidator(getString(R.string.max_30_characters), TICKET_NUMBER_MAX_CHARS)),
            layout = R.layout.custom_form_group_item_inline,
            horizontal = true
        )
        builder.addElement(ticketNumberEditText, true)

        // The placeholder entry has a null problem. NotEqualToValidator is given this same
        // instance, so leaving the spinner on it fails validation.
        val spinnerChoose = ProblemSpinnerElement(
                null,
                getString(R.string.issue_report_text_choose)
        )
        val types = arrayListOf(
                spinnerChoose,
                ProblemSpinnerElement(Problem.OPENING_PROBLEM, getString(R.string.issue_type_opening_problem)),
                ProblemSpinnerElement(Problem.UI_PROBLEM, getString(R.string.issue_type_ui_problem)),
                ProblemSpinnerElement(Problem.PAIRING_PROBLEM, getString(R.string.issue_type_pairing_problem)),
                ProblemSpinnerElement(Problem.APP_CRASH, getString(R.string.issue_type_app_crash)),
                ProblemSpinnerElement(Problem.IMPROVEMENT, getString(R.string.issue_type_improvement)),
                ProblemSpinnerElement(Problem.OTHER, getString(R.string.issue_detail_other))
        )

        // Each detail list starts with the placeholder text and, except for the crash list, ends
        // with the shared "other" entry. The detail spinner has no validator, so the placeholder
        // itself can be submitted.
        val detailsChoose = getString(R.string.issue_report_text_choose)
        val detailsPairingProblem: ArrayList<String> = arrayListOf(
                detailsChoose,
                getString(R.string.issue_detail_pairing_lost_device),
                getString(R.string.issue_detail_pairing_pin),
                getString(R.string.issue_detail_pairing_process),
                getString(R.string.issue_detail_pairing_reader),
                getString(R.string.issue_detail_other)
        )
        val detailsOpeningProblem: ArrayList<String> = arrayListOf(
                detailsChoose,
                getString(R.string.issue_detail_opening_app_openned),
                getString(R.string.issue_detail_opening_locked_screen),
                getString(R.string.issue_detail_opening_repeatedly),
                getString(R.string.issue_detail_opening_time),
                getString(R.string.issue_detail_opening_unlocked_screen),
                getString(R.string.issue_detail_other)
        )
        val detailsAppCrash: ArrayList<String> = arrayListOf(
                detailsChoose,
                getString(R.string.issue_detail_crash_random),
                getString(R.string.issue_detail_crash_specific),
                getString(R.string.issue_detail_other)
        )
        val detailsImprovement: ArrayList<String> = arrayListOf(
                detailsChoose,
                getString(R.string.issue_detail_improve_feature),
                getString(R.string.issue_detail_improve_interface),
                getString(R.string.issue_detail_improve_new),
                getString(R.string.issue_detail_other)
        )
        // Starts with no items; the type spinner's callback fills and shows it.
        val problemDetailSpinner = LabelSpinnerElement<String>(
                getString(R.string.issue_report_detail_title),
                items = ArrayList(),
                layout = R.layout.common_form_inline_spinner
        )
        val divider = Divider()
        // The callback swaps the detail options whenever the selected type changes.
        fun getTypeSpinner() = LabelSpinnerElement<ProblemSpinnerElement>(
                "${getString(R.string.issue_report_type_title)} *",
                items = types,
                callback = object : ValueCallback<ProblemSpinnerElement> {
                    override fun callback(value: ProblemSpinnerElement) {
                        // For example, choosing APP_CRASH shows the detail spinner and divider
                        // with four entries. Choosing UI_PROBLEM, OTHER or the placeholder (null)
                        // reaches else, which hides both and empties the options.
                        when (value.problem) {
                            Problem.OPENING_PROBLEM -> {
                                problemDetailSpinner.show()
                                divider.show()
                                problemDetailSpinner.updateOptions(detailsOpeningProblem)
                            }
                            Problem.PAIRING_PROBLEM -> {
                                problemDetailSpinner.show()
                                divider.show()
                                problemDetailSpinner.updateOptions(detailsPairingProblem)
                            }
                            Problem.APP_CRASH -> {
                                problemDetailSpinner.show()
                                divider.show()
                                problemDetailSpinner.updateOptions(detailsAppCrash)
                            }
                            Problem.IMPROVEMENT -> {
                                problemDetailSpinner.show()
                                divider.show()
                                problemDetailSpinner.updateOptions(detailsImprovement)
                            }
                            else -> {
                                problemDetailSpinner.hide()
                                problemDetailSpinner.updateOptions(arrayListOf())
                                divider.hide()
                            }
                        }
                    }
                },
                validators = arrayListOf(NotEqualToValidator(
                        spinnerChoose,
                        getString(R.string.issue_report_type_validation_message)
                )),
                layout = R.layout.common_form_inline_spinner
        )
        val problemTypeSpinner = getTypeSpinner()

        builder.addElement(problemTypeSpinner, true)
        // Detail spinner and divider come right after the type spinner, so they appear beneath it
        // when shown.
        builder.addElement(problemDetailSpinner)
        builder.addElement(divider)

        // The first item is a placeholder with a null mac, followed by one entry per paired device
        // built from its name and address.
        fun getDevicesSpinner(): LabelSpinnerElement<SimpleDevice> {
            val devicesChoose = getString(R.string.issue_report_text_choose)
            return LabelSpinnerElement(
                    getString(R.string.issue_report_device_title),
                    items = arrayListOf(SimpleDevice(
                            devicesChoose,
                            null
                    )) + devices.map { SimpleDevice(it.name, it.address) },
                    validators = arrayListOf<FormValidator<SimpleDevice>>(object : FormValidator<SimpleDevice> {
                        // This validator checks across fields: a device is required only when the
                        // chosen type is OPENING_PROBLEM. With that type and the placeholder
                        // selected, mac is null and validation fails; with PAIRING_PROBLEM and the
                        // placeholder, it passes.
                        override fun validate(value: SimpleDevice?) {
                            val problemType = problemTypeSpinner.getVal()
                            val isOpeningProblem = problemType?.problem == Problem.OPENING_PROBLEM
                            if (isOpeningProblem && value?.mac == null) {
                                throw ValidationException(getString(R.string.issue_report_device_validation_message))
                            }
                        }
                    }),
                    layout = R.layout.common_form_inline_spinner
            )
        }
        val devicesSpinner = getDevicesSpinner()
        builder.addElement(devicesSpinner, true)

        // Images
        val images = arrayListOf<File>()
        val addScreenshotsString = getString(R.string.add_screenshots)
        val noScreenshotsString = getString(R.string.no_screenshots)
        // The same action either picks or clears screenshots. With no images it opens a
        // multi-select chooser for image content; otherwise it emits an empty list, which clears
        // the selection.
        val imagesElement: ActionTextElement = ActionTextElement(object : ActionCallback {
            override fun callback() {
                if (images.isEmpty() == true) {
                    val intent = Intent()
                    intent.type = "image/*"
                    intent.action = Intent.ACTION_GET_CONTENT
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), imagesRequestCode)
                } else {
                    imagesSubject.onNext(arrayListOf())
                }
            }
        }, addScreenshotsString, noScreenshotsString)
        builder.addElement(imagesElement, true)

        // Replaces the contents of the images list that the submit handler captures, so a report
        // sends the latest selection. With three files the label switches to the delete-all text
        // and the count shows "3"; with an empty list both labels revert.
        compositeDisposable.add(imagesSubject.subscribe({ imagesList ->
            images.clear()
            images.addAll(imagesList)
            if (imagesList.isEmpty()) {
                imagesElement.updateLabel(getString(R.string.add_screenshots))
                imagesElement.updateText(getString(R.string.no_screenshots))
            } else {
                imagesElement.updateLabel(getString(R.string.delete_all_screenshots))
                imagesElement.updateText("${imagesList.size}")
            }
        }, {
            Log.e(it)
        }))

        // Report detail
        builder.addElement(HeaderElement("${getString(R.string.issue_report_section_issue)} *", R.layout.common_header_item), true)
        // The NotBlankFormValidator requires a description that is not blank.
        val descriptionElement = TextAreaElement(
                getString(R.string.issue_report_description_full),
                null,
                null,
                0,
                Constants.ISSUE_REPORT_LENGTH,
                arrayListOf(NotBlankFormValidator(getString(R.string.issue_report_description_validation_message)))
        )
        builder.addElement(descriptionElement, true)

        // The form is built only when the binding and its wrapper exist. The detail spinner and
        // divider are hidden afterwards because no type is chosen yet.
        dataBinding?.formWrapper?.let {
            val form = builder.buildForm(requireContext(), it, FormBuilderUtil.formStyleBundle)
            form.reDraw()
            problemDetailSpinner.hide()
            divider.hide()

            // Progress is shown before validation runs, so each callback path has to restore the
            // button.
            dataBinding?.button?.setOnClickListener {
                showProgress()

                form.sendForm(object : Form.Callback {
                    override fun errorCallback(message: String) {
                        // Shows the validation message returned by the form.
                        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

                        showButton()
                    }

                    // Runs only after every validator passes. Emails are trimmed; a null type
                    // becomes "Error", and a missing detail, description or device becomes an
                    // empty string.
                    override fun successCallback() {
                        viewModel.reportIssue(
                                requireContext(),
                                deviceName,
                                versionOS,
                                versionApp,
                                reportEmailEditText.getVal().trim(),
                                adminEmailEditText.getVal().trim(),
                                (problemTypeSpinner.getVal() ?: "Error").toString(),
                                problemDetailSpinner.getVal() ?: "",
                                descriptionElement.getVal() ?: "",
                                devicesSpinner.getVal()?.deviceString ?: "",
                                ticketNumberEditText.getVal(),
                                images
                        )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    // If the view was destroyed while the request was in flight,
                                    // the success branch skips all UI work, since requireContext
                                    // and the binding may no longer be usable.
                                    if (view == null) return@subscribe
                                    Toast.makeText(requireContext(), getString(R.string.report_issue_send_success),
                                            Toast.LENGTH_SHORT).show()

                                    showButton()

                                    // Navigation happens only after a successful send; a failure
                                    // keeps the user on the form with the button restored.
                                    viewModel.goToSettings()
                                }, {
                                    Log.e(it)
                                    if (view == null) return@subscribe
                                    Toast.makeText(requireContext(), getString(R.string.report_issue_send_failure),
                                            Toast.LENGTH_SHORT).show()

                                    showButton()
                                })
                    }
                })
            }
        }
    }

    /**
     * Handles only the image chooser's result with RESULT_OK and non-null data. A multi-select
     * returns clipData; a single pick may return only data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == imagesRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val files: MutableList<File> = arrayListOf()
                val clipData = data.clipData
                val uri = data.data
                val uris: MutableList<Uri> = arrayListOf()

                // When clipData is present it takes precedence and the single uri is ignored.
                if (clipData != null) {
                    for (i in 0 until clipData.itemCount) {
                        val item = clipData.getItemAt(i)
                        uris.add(item.uri)
                    }
                } else if (uri != null) {
                    uris.add(uri)
                }

                var size = 0
                // mkdirs creates the directory if needed; it has no effect when the directory
                // already exists.
                File(requireContext().filesDir.absolutePath + imagesDirectory).mkdirs()

                // Each uri is copied to image<index>.jpeg, so file names depend only on position
                // in the current selection. A uri whose stream cannot be opened is skipped and
                // adds nothing to files.
                uris.forEachIndexed { index, uri ->
                    requireContext().contentResolver.openInputStream(uri)?.use { input ->
                        File(requireContext().filesDir.absolutePath + imagesDirectory,
                                "image$index.jpeg").let { file ->
                            FileOutputStream(file).use { output ->
                            val buffer = ByteArray(4 * 1024) // or other buffer size
                            var read: Int

                            // read returns -1 at end of stream. size accumulates bytes across all
                            // images, not per file.
                            while (input.read(buffer).also { read = it } != -1) {
                                size += read
                                output.write(buffer, 0, read)
                            }
                            output.flush()
                            }
                            // Added only after the copy completes, inside the block that runs when
                            // the stream opened.
                            files.add(file)
                        }
                    }
                }
                // For example, two images of 2.5 MB total 5,242,880 bytes, which exceeds
                // 4,194,304, so the toast is shown and nothing is emitted; the earlier selection
                // in the form stays as it was.
                if (size > maxFilesSize) {
                    Toast.makeText(
                            requireContext(),
                            getString(R.string.error_archive_size).replace("%@", maxFilesSizeText),
                            Toast.LENGTH_LONG
                    ).show()
                } else {
                    // Emitting here updates both the form labels and the images list used on
                    // submit.
                    imagesSubject.onNext(files)
                }
            }
        }
    }

    /**
     * Hides the send button and shows the progress wrapper while validation and sending run.
     */
    private fun showProgress() {
        dataBinding?.button?.visibility = View.GONE
        dataBinding?.progressWrapper?.visibility = View.VISIBLE
    }

    /**
     * Reverses showProgress; every error path and the success path call it to make the button
     * usable again.
     */
    internal fun showButton() {
        dataBinding?.button?.visibility = View.VISIBLE
        dataBinding?.progressWrapper?.visibility = View.GONE
    }
}
