/*
 * Shows a dialog that renders a given HTML string in a WebView, with one button that only closes
 * it.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.component

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import android.widget.Button

import cz.ixnenia.android.mobileKeyAndroid.R

class WebViewDialog(
        context: Context,
        private val html: String
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.common_web_view_dialog)
        super.onCreate(savedInstanceState)

        // get view references
        val confirm = findViewById(R.id.confirm) as Button
        val webElement = findViewById(R.id.webElement) as WebView

        // set dialog button click listener
        confirm.setOnClickListener {
            // No result is reported to the caller; the dialog simply closes.
            dismiss()
        }

        // allow back button on form
        setCancelable(true)

        // The HTML is rendered from the string itself, not loaded from a URL.
        webElement.loadData(html, "text/html; charset=UTF-8", null);
    }
}
