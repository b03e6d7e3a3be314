/*
 * Gives fragments a shared base that inflates a data-binding layout from the resource id given to
 * the constructor and hands the binding to a BindingHolder. It then runs the subclass's setupViews
 * once the view exists. onCreateView inflates and binds first, and onViewCreated calls setupViews
 * afterward, so subclasses can read getBinding inside setupViews. Keyboard and snackbar helpers
 * work from the fragment's current context and view.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.priveria.wisenetmobile.android.R
import ui.binding.BindingHolder
import viewmodel.BaseViewModel

abstract class BaseFragment<V : ViewDataBinding, VM : BaseViewModel>(private val layoutResId: Int) :
    Fragment() {
    /**
     * Filled during onCreateView through bindView; getBinding and showSnackbar read through it, so
     * they rely on onCreateView having run.
     */
    private val bindingDelegate: BindingHolder<V> = BindingHolder()

    open fun getBinding(): V = bindingDelegate.getBinding()

    fun hideKeyboard() {
        context?.let { context ->
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Does nothing when the fragment has no view yet, for example before onCreateView.
            view?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
        }
    }

    open fun bindView(
        binding: V,
        fragment: Fragment,
        views: V.() -> Unit
    ): View = bindingDelegate.bindFragment(binding, fragment, views)

    protected abstract fun setupViews()

    fun showKeyboard(view: View) {
        context?.let { context ->
            val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Focus comes first because the input method attaches to the focused view.
            view.requestFocus()
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun showSnackbar(message: String?) {
        // A null message shows nothing.
        if (message != null) {
            val snackbar: Snackbar = Snackbar.make(getBinding().root, message, Snackbar.LENGTH_SHORT)
            // Lets longer messages wrap up to five lines.
            snackbar.view.findViewById<TextView>(R.id.snackbar_text).maxLines = 5
            snackbar.show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // There is no parent and it is not attached, because the fragment manager adds the
        // returned view itself.
        val binding = DataBindingUtil.inflate<V>(inflater, layoutResId, null, false)
        // The empty lambda adds no extra setup; per-view configuration belongs in setupViews.
        return bindView(binding, this) {}
    }
}
