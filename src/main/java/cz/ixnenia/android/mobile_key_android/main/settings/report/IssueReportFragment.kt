/*
 * Builds and submits an issue-report form. Once the view model delivers the paired devices,
 * createForm assembles the form elements with FormBuilder, wires a type spinner that shows or
 * hides a detail spinner, and binds the submit button. Screenshots come from a system picker:
 * onActivityResult copies the picked content into the app's files directory and pushes the file
 * list into imagesSubject, whose subscriber in createForm keeps the local image list and the
 * images element in sync. A valid submit sends the field values plus build and OS info to
 * viewModel.reportIssue on an IO thread, while showProgress and showButton swap the button with a
 * progress wrapper.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.report

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast

import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseViewModelFragment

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
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Device
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.shared.Constants
import cz.ixnenia.android.mobile_key_android.shared.form.TrimmedEmailValidator
import cz.ixnenia.android.mobile_key_android.shared.form.TrimmedNullableEmailValidator
import cz.ixnenia.android.mobile_key_android.shared.util.FormBuilderUtil

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import java.io.File
import java.io.FileOutputStream

import quanti.com.kotlinlog.Log

/**
 * The form is drawn inside the view with id formWrapper of issue_report_fragment; the view model
 * supplies the paired devices, the stored report e-mail, the send operation and navigation back to
 * settings.
 */
class IssueReportFragment : BaseViewModelFragment<BaseBundle, IssueReportViewModel>(IssueReportViewModel::class.java) {

    companion object {
        /**
         * Maximum length of the ticket number field.
         */
        const val TICKET_NUMBER_MAX_CHARS = 30

        /**
         * Hint shown in the ticket number field.
         */
        const val TICKET_NUMBER_PLACEHOLDER = "00123456"
    }

    /**
     * Holds the device-list and image subscriptions; onDestroyView clears it rather than disposing
     * it, so it can still accept subscriptions if the view is created again.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * A PublishSubject keeps no value, so an emission reaches only the subscriber made in
     * createForm, and emissions before that subscription are lost; an empty list means the
     * selection is cleared.
     */
    val imagesSubject: PublishSubject<List<File>> = PublishSubject.create()
    /**
     * Appended to the absolute filesDir path, so the slashes on both sides are needed; picked
     * images are written here as image<index>.jpeg, overwriting same-named files from an earlier
     * pick.
     */
    private val imagesDirectory = "/report-images/"
    /**
     * Passed to startActivityForResult and checked in onActivityResult, so both sides must use
     * this same value.
     */
    val imagesRequestCode = 666
    /**
     * 4 * 1024 * 1024 = 4,194,304 bytes, compared with the total size of one pick;
     * maxFilesSizeText must describe the same limit because it is inserted into the error message.
     */
    private val maxFilesSize = 4 * 1024 * 1024 // 4MB
    private val maxFilesSizeText = "4MB"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.issue_report_fragment, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.activity?.setTitle(R.string.issue_report)
        // take(1) builds the form from the first device list only, so later changes to the paired
        // devices do not rebuild it; loading runs on the IO scheduler and the result is delivered
        // on the main thread because createForm touches views.
        val pairedDevices = viewModel.getPairedDevices().take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        compositeDisposable.add(pairedDevices.subscribe({
            createForm(it)
        }, {
            Log.e(javaClass.simpleName, it)
        }))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes the pending subscriptions so no callback tries to update the destroyed view.
        compositeDisposable.clear()
    }

    private fun createForm(list: List<Device>) {
        val formBuilder = FormBuilder()
        // Joined with a space, e.g. a manufacturer "Acme" and model "X1" give "Acme X1"; sent as
        // the device type of the phone.
        val deviceType = "${Build.MANUFACTURER} ${Build.MODEL}"
        val deviceOsVersion = Build.VERSION.RELEASE

        // my email
        val mailTitle = "${getString(R.string.issue_report_your_email_title)} *"
        // The callback below writes every edit back to viewModel.reportEmail, so the next report
        // starts with the last entered address.
        val storedEmail = viewModel.reportEmail
        val mailValidators = arrayListOf<FormValidator<*>>(
            TrimmedEmailValidator(getString(R.string.invalid_email))
        )
        val myEmailElement = LabelInputElement(mailTitle, "example@gmail.com", storedEmail, object : ValueCallback<String> {
            override fun callback(value: String) {
                viewModel.reportEmail = value
            }
        }, mailValidators)
        // prefilled with the stored e-mail, the field remains editable
        formBuilder.addElement(myEmailElement, true)

        // admin mail
        val adminMailTitle = getString(R.string.issue_report_admin_email_title)
        // The admin address is optional (no asterisk in its title), hence the nullable variant of
        // the trimmed e-mail validator.
        val adminMailValidators = arrayListOf<FormValidator<*>>(
            TrimmedNullableEmailValidator(getString(R.string.invalid_email))
        )
        // No initial value and no callback; its value is read directly from the element when the
        // form is submitted.
        val adminEmailElement = LabelInputElement(
            adminMailTitle,
            "example@gmail.com",
            null,
            null,
            adminMailValidators
        )
        formBuilder.addElement(adminEmailElement, true)

        // ticket
        val ticketNumberTitle = getString(R.string.issue_report_ticket_number_title)
        // The message resource speaks of 30 characters, so it has to change together with
        // TICKET_NUMBER_MAX_CHARS.
        val ticketNumberValidators = arrayListOf<FormValidator<*>>(MaxLengthFormValidator(getString(R.string.max_30_characters), TICKET_NUMBER_MAX_CHARS))
        // Its value is sent untrimmed and unvalidated except for the length limit, so the field
        // may stay empty.
        val ticketNumberElement = LabelInputElement(ticketNumberTitle,
            TICKET_NUMBER_PLACEHOLDER,
            null,
            null,
            ticketNumberValidators,
            R.layout.custom_form_group_item_inline,
            0,
            0,
            true
        )
        formBuilder.addElement(ticketNumberElement, true)

        // type
        val typeDefault = ProblemSpinnerElement(null, getString(R.string.issue_report_text_choose))
        // typeDefault comes first so the spinner starts on it; the NotEqualToValidator below
        // rejects that exact instance, forcing the user to choose. UI_PROBLEM and OTHER have no
        // detail list.
        val typeOptions = arrayListOf<ProblemSpinnerElement>(
            typeDefault,
            ProblemSpinnerElement(Problem.OPENING_PROBLEM, getString(R.string.issue_type_opening_problem)),
            ProblemSpinnerElement(Problem.UI_PROBLEM, getString(R.string.issue_type_ui_problem)),
            ProblemSpinnerElement(Problem.PAIRING_PROBLEM, getString(R.string.issue_type_pairing_problem)),
            ProblemSpinnerElement(Problem.APP_CRASH, getString(R.string.issue_type_app_crash)),
            ProblemSpinnerElement(Problem.IMPROVEMENT, getString(R.string.issue_type_improvement)),
            ProblemSpinnerElement(Problem.OTHER, getString(R.string.issue_detail_other))
        )

        // details
        val typeDetailOpeningOptions: ArrayList<String> = arrayListOf(
            getString(R.string.issue_report_text_choose),
            getString(R.string.issue_detail_opening_app_openned),
            getString(R.string.issue_detail_opening_locked_screen),
            getString(R.string.issue_detail_opening_repeatedly),
            getString(R.string.issue_detail_opening_time),
            getString(R.string.issue_detail_opening_unlocked_screen),
            getString(R.string.issue_detail_other)
        )
        // Like the other detail lists it starts with the "choose" prompt, which is a selectable
        // entry and not filtered out at submit.
        val typeDetailPairingOptions: ArrayList<String> = arrayListOf(
            getString(R.string.issue_report_text_choose),
            getString(R.string.issue_detail_pairing_lost_device),
            getString(R.string.issue_detail_pairing_pin),
            getString(R.string.issue_detail_pairing_process),
            getString(R.string.issue_detail_pairing_reader),
            getString(R.string.issue_detail_other)
        )
        val typeDetailCrashOptions: ArrayList<String> = arrayListOf(
            getString(R.string.issue_report_text_choose),
            getString(R.string.issue_detail_crash_random),
            getString(R.string.issue_detail_crash_specific),
            getString(R.string.issue_detail_other)
        )

        val typeDetailImprovementOptions: ArrayList<String> = arrayListOf(
            getString(R.string.issue_report_text_choose),
            getString(R.string.issue_detail_improve_feature),
            getString(R.string.issue_detail_improve_interface),
            getString(R.string.issue_detail_improve_new),
            getString(R.string.issue_detail_other)
        )

        // create this first so we are able to use it in value callback, on init hide it
        val typeDetailTitle = getString(R.string.issue_report_detail_title)
        // It gets no validator, so the "choose" prompt of a detail list is accepted and sent as
        // the detail text.
        val typeDetailElement = LabelSpinnerElement<String>(
            typeDetailTitle,
            null,
            mutableListOf<String>(),
            null,
            null,
            0,
            0,
            R.layout.common_form_inline_spinner
        )
        val typeDetailDivider = Divider()

        val typeTitle = "${getString(R.string.issue_report_type_title)} *"
        // Swaps the detail list on each selection: choosing APP_CRASH shows the detail spinner and
        // divider with the crash list, while UI_PROBLEM, OTHER or the default entry (problem null)
        // fall to the else branch and hide both.
        val typeCallback = object : ValueCallback<ProblemSpinnerElement> {
            override fun callback(selectedValue: ProblemSpinnerElement) {
                when (selectedValue.problem) {
                    Problem.OPENING_PROBLEM -> {
                        typeDetailElement.show()
                        typeDetailDivider.show()
                        typeDetailElement.updateOptions(typeDetailOpeningOptions)
                    }
                    Problem.APP_CRASH -> {
                        typeDetailElement.show()
                        typeDetailDivider.show()
                        typeDetailElement.updateOptions(typeDetailCrashOptions)
                    }
                    Problem.IMPROVEMENT -> {
                        typeDetailElement.show()
                        typeDetailDivider.show()
                        typeDetailElement.updateOptions(typeDetailImprovementOptions)
                    }
                    Problem.PAIRING_PROBLEM -> {
                        typeDetailElement.show()
                        typeDetailDivider.show()
                        typeDetailElement.updateOptions(typeDetailPairingOptions)
                    }
                    else -> {
                        typeDetailElement.hide()
                        typeDetailDivider.hide()
                    }
                }
            }
        }
        val typeValidators: ArrayList<FormValidator<*>> = arrayListOf(
            NotEqualToValidator(typeDefault, getString(R.string.issue_report_type_validation_message))
        )
        val typeElement = LabelSpinnerElement<ProblemSpinnerElement>(
            typeTitle,
            null,
            typeOptions,
            typeCallback,
            typeValidators,
            0,
            0,
            R.layout.common_form_inline_spinner)
        // typeDetailElement and typeDetailDivider must be added right after the type spinner so
        // they appear beneath it.
        formBuilder.addElement(typeElement, true)
        formBuilder.addElement(typeDetailElement)
        formBuilder.addElement(typeDetailDivider)

        // device
        val devicesDefault = SimpleDevice(getString(R.string.issue_report_text_choose), null)
        // Each Device becomes a SimpleDevice of its name and address; the list is sized up front
        // from the input.
        val nonNullDevices = ArrayList<SimpleDevice>(list.size)
        for (device in list) {
            nonNullDevices.add(SimpleDevice(device.name, device.address))
        }
        // The prompt entry has a null mac, which the device validator uses to tell "nothing
        // chosen" from a real device; plus returns a new list.
        val devices = arrayListOf(devicesDefault).plus(nonNullDevices)

        val deviceTitle = getString(R.string.issue_report_device_title)
        val deviceValidators = arrayListOf<FormValidator<*>>(
            object : FormValidator<SimpleDevice> {
                // Reads the type spinner's value at validation time, so a device is required only
                // for OPENING_PROBLEM: that type with the prompt entry (mac null) fails, any other
                // type accepts it.
                override fun validate(unsafeValue: SimpleDevice?) {
                    if (typeElement.`val`?.problem == Problem.OPENING_PROBLEM && unsafeValue?.mac == null) {
                        throw ValidationException(getString(R.string.issue_report_device_validation_message))
                    }
                }
            }
        )
        val deviceElement = LabelSpinnerElement<SimpleDevice>(
            deviceTitle,
            null,
            devices,
            null,
            deviceValidators,
            0,
            0,
            R.layout.common_form_inline_spinner
        )
        formBuilder.addElement(deviceElement, true)

        // Images
        val images = mutableListOf<File>()
        // Acts as a toggle: with no images it opens a picker allowing multiple selection;
        // otherwise it emits an empty list, which clears the selection through the imagesSubject
        // subscriber.
        val addImagesCallback = object : ActionCallback {
            override fun callback() {
                if (images.isEmpty()) {
                    val intent = Intent()
                    intent.type = "image/*"
                    intent.action = Intent.ACTION_GET_CONTENT
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    startActivityForResult(
                        Intent.createChooser(intent, "Select Picture"),
                        imagesRequestCode
                    )
                } else {
                    imagesSubject.onNext(arrayListOf())
                }
            }
        }
        val addImagesLabel = getString(R.string.add_screenshots)
        val noImagesText = getString(R.string.no_screenshots)
        val addImagesElement = ActionTextElement(addImagesCallback, addImagesLabel, noImagesText)
        formBuilder.addElement(addImagesElement, true)
        // This subscriber is the only writer of images; an empty list restores the add label and
        // the no-screenshots text, while e.g. three files switch the label to delete-all and show
        // "3".
        compositeDisposable.add(imagesSubject.subscribe({
            images.clear()
            images.addAll(it)
            if (it.isEmpty()) {
                addImagesElement.updateLabel(getString(R.string.add_screenshots))
                addImagesElement.updateText(getString(R.string.no_screenshots))
            } else {
                addImagesElement.updateLabel(getString(R.string.delete_all_screenshots))
                addImagesElement.updateText(it.size.toString())
            }
        }, {
            Log.e(it)
        }))

        // header
        val issueTitleText =
            "${getString(R.string.issue_report_section_issue)} *"
        formBuilder.addElement(HeaderElement(issueTitleText, R.layout.common_header_item), true)

        // give a rich description
        val descriptionTitle = getString(R.string.issue_report_description_full)
        // Passed to the text area as its length bound.
        val upperBound: Int? = Constants.ISSUE_REPORT_LENGTH
        val descriptionValidators = arrayListOf<FormValidator<*>>(
            NotBlankFormValidator(getString(R.string.issue_report_description_validation_message))
        )
        val descriptionElement = TextAreaElement(descriptionTitle, null, null, 0, upperBound, descriptionValidators)
        formBuilder.addElement(descriptionElement, true)

        // Must run after every addElement call, since it builds the views from the elements added
        // so far.
        val form = formBuilder.buildForm(
            requireContext(),
            requireView().findViewById(R.id.formWrapper),
            FormBuilderUtil.getFormStyleBundle()
        )
        // force recreation of the form views
        form.reDraw()
        // Hidden only after the form is built and redrawn, so the detail row stays out of sight
        // until typeCallback selects a type that has details.
        typeDetailElement.hide()
        typeDetailDivider.hide()

        // Sent to reportIssue as the app version of the report.
        val versionName = "3.3.3 (12095)"

        // showProgress hides the button first so it cannot be tapped again; each outcome (sent,
        // failed, invalid) calls showButton to bring it back.
        requireView().findViewById<Button>(R.id.button).setOnClickListener { _ ->
            showProgress()
            form.sendForm(object : Form.Callback {

                // Runs only after every element's validators have passed.
                override fun successCallback() {

                    // Both addresses are trimmed, matching the trimmed validators that checked
                    // them.
                    val myEmail = myEmailElement.`val`.trim()
                    val adminEmail = adminEmailElement.`val`.trim()
                    // type is either the selected ProblemSpinnerElement or the "Error" string; the
                    // "$type" template at the call turns it into text with toString.
                    val type = typeElement.`val` ?: "Error"

                    // The detail is sent only for the four types that show the detail spinner; for
                    // others it is empty even if the hidden spinner still holds a value from an
                    // earlier selection.
                    val detail = when (typeElement.`val`?.problem) {
                        Problem.OPENING_PROBLEM, Problem.APP_CRASH, Problem.IMPROVEMENT, Problem.PAIRING_PROBLEM -> typeDetailElement.`val` ?: ""
                        else -> ""
                    }

                    val description = descriptionElement.`val` ?: ""
                    // Empty when no device is chosen or the choice has no deviceString.
                    val deviceValue = deviceElement.`val`?.deviceString ?: ""

                    viewModel.reportIssue(
                        requireContext(),
                        deviceType,
                        deviceOsVersion,
                        versionName,
                        myEmail,
                        adminEmail,
                        "$type",
                        detail,
                        description,
                        deviceValue,
                        ticketNumberElement.`val`,
                        images)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The request can finish after the view is gone; returning early
                            // avoids requireContext and showButton on a missing view.
                            if (view == null) return@subscribe
                            Toast.makeText(requireContext(), getString(R.string.report_issue_send_success), Toast.LENGTH_SHORT).show()
                            showButton()
                            // Navigates back only on success; on failure the user stays on the
                            // filled form.
                            viewModel.goToSettings()
                        }, { e ->
                            Log.e(e)
                            if (view == null) return@subscribe
                            Toast.makeText(requireContext(), getString(R.string.report_issue_send_failure), Toast.LENGTH_SHORT).show()
                            showButton()
                        })
                }

                // Receives the validation message; no request is made, so only the button needs
                // restoring.
                override fun errorCallback(errorMessage: String) {
                    Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
                    showButton()
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Ignores results for other request codes, cancelled picks and missing data, leaving the
        // current selection unchanged.
        if (requestCode == imagesRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            val copiedFiles = arrayListOf<File>()
            when {
                // handle multiple images selection
                data.clipData != null -> {
                    val urisList = arrayListOf<Uri>()
                    // With a count of 0 the range 0..-1 is empty and no URI is collected.
                    val count = data.clipData?.itemCount ?: 0
                    for (i in 0..count - 1) {
                        data.clipData?.let {
                            val resultPath = it.getItemAt(i).uri
                            urisList.add(resultPath)
                        }
                    }
                    val fileDir = File(requireContext().filesDir.absolutePath + imagesDirectory)
                    fileDir.mkdirs()
                    var totalSize = 0
                    // Names follow the position in urisList, e.g. image0.jpeg, image1.jpeg; a URI
                    // whose stream cannot be opened is skipped, leaving a gap in the numbering.
                    for ((index, item) in urisList.withIndex()) {
                        val result = requireContext().contentResolver.openInputStream(item) ?: continue
                        copiedFiles.add(
                            File(requireContext().filesDir.absolutePath + imagesDirectory, "image" + index + ".jpeg").let { file ->
                                result.use {
                                    FileOutputStream(file).use { out ->
                                        val buf = ByteArray(1024 * 4)
                                        while (true) {
                                            val len = result.read(buf)
                                            if (len == -1) {
                                                break
                                            } else {
                                                // totalSize adds up the bytes of all files in this
                                                // pick as they are copied.
                                                totalSize += len
                                                out.write(buf, 0, len)
                                            }
                                        }
                                        out.flush()
                                    }
                                }
                                file
                            }
                        )
                    }
                    // Checked only after all files are copied; over the limit the list is not
                    // emitted, so the previous selection stays, e.g. three 1.5 MB images (about
                    // 4.7 million bytes) exceed 4,194,304 and are rejected.
                    if (totalSize > maxFilesSize) {
                        // The message resource holds a "%@" placeholder that is replaced with the
                        // limit text.
                        Toast.makeText(requireContext(), getString(R.string.error_archive_size).replace("%@", maxFilesSizeText), Toast.LENGTH_LONG).show()
                    } else {
                        imagesSubject.onNext(copiedFiles)
                    }
                }
                // A single pick is always written to image0.jpeg.
                data.data != null -> {
                    val uri = data.data ?: return
                    val resultPath = uri
                    File(requireContext().filesDir.absolutePath + imagesDirectory).mkdirs()
                    val result = requireContext().contentResolver.openInputStream(resultPath)
                    if (result != null) {
                        val file = File(requireContext().filesDir.absolutePath + imagesDirectory, "image" + 0 + ".jpeg")
                        copiedFiles.add(
                            file.let { file ->
                                result.use {
                                    FileOutputStream(file).use { out ->
                                        val buf = ByteArray(1024 * 4)
                                        while (true) {
                                            val len = result.read(buf)
                                            if (len == -1) {
                                                break
                                            } else {
                                                out.write(buf, 0, len)
                                            }
                                        }
                                        out.flush()
                                    }
                                }
                                file
                            }
                        )
                    }
                    // The size is taken from the written file length; if the stream could not be
                    // opened the list is empty, sums to 0 and its emission clears the selection.
                    val totalSize = copiedFiles.map { it.length() }.sum()
                    if (totalSize > maxFilesSize) {
                        Toast.makeText(requireContext(), getString(R.string.error_archive_size).replace("%@", maxFilesSizeText), Toast.LENGTH_LONG).show()
                    } else {
                        imagesSubject.onNext(copiedFiles)
                    }
                }
                else -> {
                    // Neither clip data nor a single URI: the empty list resets the images element
                    // to its add state.
                    File(requireContext().filesDir.absolutePath + imagesDirectory).mkdirs()
                    imagesSubject.onNext(copiedFiles)
                }
            }
        }
    }

    /**
     * The button is gone while the progress wrapper shows; showButton reverses both.
     */
    private fun showProgress() {
        requireView().findViewById<Button>(R.id.button).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.progressWrapper).visibility = View.VISIBLE
    }

    fun showButton() {
        requireView().findViewById<Button>(R.id.button).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.progressWrapper).visibility = View.GONE
    }
}
