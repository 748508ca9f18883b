/*
 * Shows a caller-supplied HTML string in a dialog whose layout holds a WebView and a confirm
 * button. The button dismisses the dialog, and the HTML is loaded once the dialog is created.
 */
package cz.ixnenia.android.mobile_key_android.shared.component

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import android.widget.Button
import cz.ixnenia.android.mobile_key_android.R

class WebViewDialog(context: Context, private val html: String) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.common_web_view_dialog)
        super.onCreate(savedInstanceState)

        val confirmBtn = findViewById<Button>(R.id.confirm)
        confirmBtn.setOnClickListener {
            dismiss()
        }

        setCancelable(true)

        val web = findViewById<WebView>(R.id.webElement)
        // The MIME type already names the charset, so the separate encoding argument is left null.
        web.loadData(html, "text/html; charset=UTF-8", null);
    }
}
