/*
 * Shows dialog fragments under a priority scheme from 0 to 10, keeping at most one tag per
 * priority in a SparseArray and remembering the highest priority currently shown. A request below
 * that priority is dropped, an equal one replaces the dialog at that level, and a higher one is
 * added on top while lower entries stay registered. Dismissal paths remove the tag and lower
 * currentPriority to the next registered level, so every dialog that goes away must reach the
 * registry through removeDialog, dismissDialog or onDialogDismissed.
 */
package app.calendar

import android.util.SparseArray
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belnelia.common.log.LOG
import java.util.Locale

@Suppress("unused")
object PopupDialogManager {
    private const val PRIORITY_MIN = 0
    private const val PRIORITY_ONE = 1
    private const val PRIORITY_TWO = 2
    private const val PRIORITY_THREE = 3
    private const val PRIORITY_FOUR = 4
    private const val PRIORITY_FIVE = 5
    private const val PRIORITY_SIX = 6
    private const val PRIORITY_SEVEN = 7
    private const val PRIORITY_EIGHT = 8
    private const val PRIORITY_NINE = 9
    private const val PRIORITY_TEN = 10

    /**
     * Highest priority on screen; PRIORITY_MIN means none.
     */
    private var currentPriority = PRIORITY_MIN
    /**
     * Key is the priority, value the fragment tag; SparseArray keeps keys sorted, so index order
     * is priority order.
     */
    private val dialogTags = SparseArray<String>()

    val priorityOne = PRIORITY_ONE
    val priorityFive = PRIORITY_FIVE
    val priorityNine = PRIORITY_NINE

    @Synchronized
    private fun unregisterTag(tag: String) {
        LOG.d("[dismiss] tag : $tag")
        val index = dialogTags.indexOfValue(tag)
        if (index < 0) return
        val dialogPriority = dialogTags.keyAt(index)
        // Removing the top entry drops currentPriority to the next lower key, or clears everything
        // when it is the lowest. Example: tags at 1 and 5, current 5; removing the 5 entry leaves
        // current 1, while removing the 1 entry only deletes it.
        if (currentPriority <= dialogPriority) {
            if (index - 1 < 0) {
                currentPriority = PRIORITY_MIN
                dialogTags.clear()
            } else {
                currentPriority = dialogTags.keyAt(index - 1)
                dialogTags.removeAt(index)
            }
        } else {
            dialogTags.removeAt(index)
        }
        logDialogList()
    }

    private fun removeFragment(fragmentManager: FragmentManager, dialogFragment: DialogFragment) {
        // The registry changes before the transaction, so it is updated even if the commit throws.
        dialogFragment.tag?.also { tag ->
            unregisterTag(tag)
        }
        try {
            fragmentManager.beginTransaction().run{
                remove(dialogFragment)
                commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun logDialogList() {
        val sb = StringBuilder()
        val size = dialogTags.size()
        for (i in 0 until size) {
            sb.append(String.format(Locale.getDefault(), "%s[%d],", dialogTags.valueAt(i), dialogTags.keyAt(i)))
        }
        LOG.d("[printDialogList] $sb")
    }

    // add to transaction
    private fun addFragment(fragmentManager: FragmentManager, fragment: Fragment, tag: String): Boolean {
        // Returns false instead of throwing, for example after the state is saved, so the caller
        // does not register a dialog that was never added.
        return try {
            fragmentManager.beginTransaction().run{
                add(fragment, tag)
                addToBackStack(null)
                commit()
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun removeDialog(dialogFragment: DialogFragment, fragmentManager: FragmentManager) {
        removeFragment(fragmentManager, dialogFragment)
    }

    fun dismissDialog(fragmentManager: FragmentManager, tag: String) {
        try {
            // A missing tag or a non-dialog fragment makes the cast throw; that is caught and
            // logged, leaving the registry unchanged.
            val popupDialog = fragmentManager.findFragmentByTag(tag) as DialogFragment
            removeDialog(popupDialog, fragmentManager)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun dismissAllDialogs(fragmentManager: FragmentManager) {
        try {
            val size = dialogTags.size()
            // Walks from the highest priority down, so each removal only touches entries already
            // visited.
            for (i in size - 1 downTo 0) {
                val tag = dialogTags.valueAt(i)
                LOG.d("[dismissAll] tag : $tag")
                dismissDialog(fragmentManager, tag)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only updates the registry, for dialogs that close without going through removeDialog.
     */
    fun onDialogDismissed(dialogFragment: DialogFragment) {
        dialogFragment.tag?.also { tag ->
            unregisterTag(tag)
        }
    }

    fun removeDialog(operationDialog: DialogFragment) {
        val fragmentManager = operationDialog.parentFragmentManager
        removeFragment(fragmentManager, operationDialog)
    }

    @Synchronized
    fun showDialogWithPriority(dialogFragment: DialogFragment, fragmentManager: FragmentManager, tag: String, priority: Int) {
        if (priority > PRIORITY_TEN || priority < PRIORITY_MIN) throw IllegalArgumentException("Failed requirement.")

        if (currentPriority > priority) {
            LOG.d("[show] tag : $tag, priority : $priority, currentPriority : $currentPriority, skip")
            logDialogList()
            return
        } else if (currentPriority == priority) {
            // The dialog already registered at this level is dismissed before the new one takes
            // its slot.
            dialogTags.get(priority)?.also { currentDialogTag ->
                fragmentManager.findFragmentByTag(currentDialogTag)?.also { currentFragment ->
                   (currentFragment as DismissOnceDialogFragment).dismiss()
                }
            }
            LOG.d("[show] tag : $tag, priority : $priority, currentPriority : $currentPriority, change")
        }

        if (!addFragment(fragmentManager, dialogFragment, tag)) {
            LOG.e("[show] showInternal error")
            return
        }

        // put overwrites any tag at the same priority, keeping one entry per level.
        dialogTags.put(priority, tag)
        currentPriority = priority

        logDialogList()
    }
}
