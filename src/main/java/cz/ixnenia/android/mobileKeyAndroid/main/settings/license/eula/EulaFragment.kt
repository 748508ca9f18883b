/*
 * Loads the agreement page from the view model's URL into the layout's WebView and ties the
 * swipe-refresh container to it: a pull reloads the page, and each finished load stops the
 * spinner.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.license.eula

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import com.bridabex.android.appskeleton.fragment.BaseBundle
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.databinding.EulaFragmentBinding
import cz.ixnenia.android.mobileKeyAndroid.view.ViewBindingFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shows the end user license agreement in a WebView; pulling down reloads it.
 */
@AndroidEntryPoint(ViewBindingFragment::class)
class EulaFragment :
    Hilt_EulaFragment<BaseBundle, EulaFragmentBinding>(R.layout.eula_fragment) {

    private val viewModel: EulaViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.eula)
        // Without a binding there is nothing to set up, so the page is not loaded either.
        val binding = dataBinding ?: return
        binding.eula.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Reads dataBinding afresh when the load ends; if it is null by then, the call
                // does nothing.
                dataBinding?.reloadEula?.isRefreshing = false
            }
        }
        binding.reloadEula.setOnRefreshListener {
            binding.eula.reload()
        }
        binding.eula.loadUrl(viewModel.eulaUrl)
    }
}
