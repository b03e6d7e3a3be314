/*
 * Shows a full-screen dialog that dewarps fisheye video frames and lets the user switch the view
 * mode and the camera's install type. Builder puts the device, channel and model names into the
 * arguments bundle and hands over a dismiss listener. onCreateDialog reads those arguments,
 * inflates the layout and wires up the DewarpingView through setViewConstrol. Decoded frames then
 * arrive through onSetFrameData and go to that view. Dismissal is passed on to the listener, and
 * onDestroy resets the view before releasing it.
 */
package com.belnelia.common

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager

import com.priveria.wisenetmobile.android.R
import com.belnelia.activity.widget.DewarpingView
import com.belnelia.common.log.LOG
import com.belnelia.thirdparty.fisheye.DewarpingStateListener
import com.belnelia.fisheye.DewarpMode
import com.belnelia.fisheye.InstallType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.belnelia.activity.common.player.FrameDataListener

import org.json.JSONObject

import app.calendar.DismissOnceDialogFragment

import databinding.FisheyeViewBinding

class FisheyeDewarpingFragment : DismissOnceDialogFragment(), FrameDataListener{

    var nameDevice: CharSequence? = null
    var nameChannel: CharSequence? = null
    var nameModel: CharSequence? = "PNF-9010R"

    var dewarpingView: DewarpingView? = null

    /**
     * Set to true only in the view's onSuccess callback and never set back to false in this class.
     */
    var isLoaded = false

    /**
     * Set only by Builder.build through setListeners, and called after the base class has handled
     * the dismissal.
     */
    var dismissListener: DialogInterface.OnDismissListener? = null
    private lateinit var binding: FisheyeViewBinding

    private fun setListeners(dismissListener: DialogInterface.OnDismissListener?) {
        this.dismissListener = dismissListener
    }

    /**
     * Runs from onStart because the dialog and its window exist only after onCreateDialog;
     * MATCH_PARENT makes the dialog fill the screen.
     */
    private fun setWindow() {
        val dialog = dialog
        if (dialog != null) {
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // let touches outside the dialog reach the window behind it
            dialog.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        val inflater = LayoutInflater.from(context)

        // The parent is null because the AlertDialog takes the root view through setView.
        binding = DataBindingUtil.inflate(inflater, R.layout.popup_fisheye_view, null, false)

        nameDevice = arguments?.getCharSequence(NAME_DEVICE)
        nameChannel = arguments?.getCharSequence(NAME_CHANNEL)
        // Without a NAME_MODEL argument the field keeps its initial value.
        nameModel = arguments?.getCharSequence(NAME_MODEL) ?: nameModel

        val builder = AlertDialog.Builder(activity, R.style.FisheyeTheme)
        // If wiring the controls throws, the trace is printed and the dialog is still created with
        // the inflated view.
        try {
            builder.setView(binding.root)

            setViewConstrol(binding)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val alertDialog = builder.create()

        return alertDialog
    }

    /**
     * Puts the view back to CEILING and QUAD, the same values the radio groups use for unmatched
     * ids, and then releases it.
     */
    override fun onDestroy() {
        LOG.e("onDestroy", dismissListener)
        super.onDestroy()
        dewarpingView?.setType(InstallType.CEILING)
        dewarpingView?.setMode(DewarpMode.QUAD)
        dewarpingView?.releaseView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    /**
     * Drops frames that are null, empty or have a non-positive size, so a 1920x0 frame never
     * reaches the view; frames are also skipped while dewarpingView is still null.
     */
    override fun onSetFrameData(frameData: IntArray?, width: Int, height: Int) {
        if(frameData != null && frameData.size > 0 && width > 0 && height > 0)
        {
            dewarpingView?.pushDecodedFrame(frameData, width, height)
        }
    }

    override fun onStart() {
        super.onStart()
        setWindow()
    }

    /**
     * viewDewarping is read with ?., so if it is null, dewarpingView stays null and every later
     * call through it does nothing.
     */
    fun setViewConstrol(binding: FisheyeViewBinding) {
        dewarpingView = binding.viewDewarping?.apply {
             initFisheyeView(this@FisheyeDewarpingFragment.requireContext(), nameModel.toString())
        }

        dewarpingView?.setDewarpingStateListener(object : DewarpingStateListener{
            override fun onSuccess() {

                isLoaded = true

            }

            // The toast is posted on the main dispatcher, but dismiss is called at once on the
            // callback's own thread.
            override fun onClose() {
                CoroutineScope(Dispatchers.Main).launch {
                    Toast.makeText(context, R.string.lang_not_supported_fisheye, Toast.LENGTH_LONG).show()
                }
                this@FisheyeDewarpingFragment.dismiss()
            }
        })

        // Each tap flips the enabled state of clOverview.
        dewarpingView?.setOnClickListener { toggleView(binding.clOverview) }

        nameDevice?.let { binding.tvDeviceName.text = it }
        nameChannel?.let { binding.tvChannelName.text = it }

        binding.btnClose.setOnClickListener { dismiss() }

        binding.rgMode.setOnCheckedChangeListener { _, checkedId ->
            dewarpingView?: return@setOnCheckedChangeListener
            // Pano maps to PERIMETER and Over maps to PTZ; any other id, including -1 when the
            // group is cleared, falls back to QUAD.
            val mode = when(checkedId){
                R.id.rbModePano -> DewarpMode.PERIMETER
                R.id.rbModeOver -> DewarpMode.PTZ
                else -> DewarpMode.QUAD
            }
            dewarpingView?.setMode(mode)
        }

        binding.rgType.setOnCheckedChangeListener { _, checkedId ->
            dewarpingView?: return@setOnCheckedChangeListener
            // Wall and Ground map directly; any other id falls back to CEILING.
            val type = when(checkedId){
                R.id.rbTypeWall -> InstallType.WALL
                R.id.rbTypeGround -> InstallType.GROUND
                else -> InstallType.CEILING
            }
            dewarpingView?.setType(type)
        }
    }

    fun toggleView(v: View){
        v.isEnabled = !v.isEnabled
    }
    /**
     * Fluent setters fill one arguments bundle, and each build call creates a new fragment that is
     * given that bundle and the stored listener.
     */
    class Builder {
        private val mArguments = Bundle()
        private var dismissListener: DialogInterface.OnDismissListener? = null

        fun setOnDismissListener(listener:DialogInterface.OnDismissListener): Builder {
            this.dismissListener = listener
            return this
        }

        fun setModel(modelName:String): Builder {
            mArguments.putCharSequence(NAME_MODEL, modelName)
            return this
        }

        fun setName(nameDevice:String, nameChannel:String): Builder {
            mArguments.putCharSequence(NAME_DEVICE, nameDevice)
            mArguments.putCharSequence(NAME_CHANNEL, nameChannel)
            return this
        }

        fun build(): FisheyeDewarpingFragment {
            val fragment = FisheyeDewarpingFragment()
            fragment.setListeners(dismissListener)
            fragment.arguments = mArguments
            return fragment
        }

        /**
         * Builds a new fragment on every call before showing it under the given tag.
         */
        fun show(manager: FragmentManager, tag: String) {
            build().show(manager, tag)
        }
    }

    companion object {

        private const val NAME_DEVICE = "NAME_DEVICE"
        private const val NAME_CHANNEL = "NAME_CHANNEL"
        private const val NAME_MODEL = "NAME_MODEL"

        @JvmStatic
        fun createDialog(): Builder {
            return Builder()
        }
    }
}
