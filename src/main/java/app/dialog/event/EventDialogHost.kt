/*
 * Shows event dialogs as DialogFragments. showEventDialog packs an EventDialogInfo into the
 * fragment's arguments, and onCreateDialog reads them back, so the FragmentManager can rebuild the
 * dialog from the same arguments after recreation.
 */
package app.dialog.event

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import app.mobile.core.common.router.RouterNavigator

import cn.briletia.gumpert.common.router.RouterFlags
import cn.briletia.gumpert.jioyin.model.beans.EventDialogInfo

object EventDialogHost {
    fun showEventDialog(fragmentManager: FragmentManager, info: EventDialogInfo) {
        // Every dialog gets the same tag, so showing two events adds two fragments rather than
        // replacing one.
        EventDialog().apply { arguments = bundleOf("title" to info.title, "link" to info.link) }
            .show(fragmentManager, "event_dialog")
    }

    /**
     * Shows an event's title; its button opens the event's link in-app.
     */
    class EventDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Needs the arguments that showEventDialog sets; without them requireArguments throws.
            val args = requireArguments()
            return AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setPositiveButton("查看") { _, _ ->
                    RouterNavigator.open(requireContext(), args.getString("link")!!, RouterFlags.FLAG_SHOW_IN_APP)
                }
                .create()
        }
    }
}
