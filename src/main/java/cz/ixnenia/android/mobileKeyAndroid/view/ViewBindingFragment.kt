/*
 * Base fragment that inflates the layout given by its constructor id through data binding, ties
 * the binding to the view lifecycle and keeps it, cast to DB, for subclasses.
 */
package cz.ixnenia.android.mobileKeyAndroid.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseFragment

abstract class ViewBindingFragment<BundleType: BaseBundle, DB: ViewDataBinding>(private val layoutId: Int) : BaseFragment<BundleType>() {
    /**
     * Null until onCreateView has run; subclasses read it only after the view is inflated.
     */
    protected var dataBinding: DB? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater, layoutId, container, false
        )
        binding.lifecycleOwner = viewLifecycleOwner // binding observes with the view's lifecycle
        dataBinding = binding as DB
        return binding.root
    }
}
