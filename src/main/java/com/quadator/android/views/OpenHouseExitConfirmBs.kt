/*
 * Shows a bottom sheet asking whether to leave the current open house session. show() reads the
 * session details and wraps the first educator's avatar in Data, which make() stores in the
 * fragment arguments. It then wires the callbacks and displays the sheet. When the view is
 * created, the avatar is loaded from those arguments. The second button ends the session, runs the
 * leave callback and dismisses the sheet, and each dismissal runs the dismiss callback.
 */
package com.quadator.android.views

import android.content.DialogInterface
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.imageview.ShapeableImageView
import com.mibezo.openhouse.OpenHouseSessionManager
import com.quadator.R

class OpenHouseExitConfirmBs : BottomSheetDialogFragment() {

    lateinit var educator_1: ShapeableImageView
    lateinit var educator_1_live: ImageView

    var startButtonClickListener: (() -> Unit)? = null
    var endButtonClickListener: (() -> Unit)? = null
    var onDismissListener: (() -> Unit)? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callbacks live only in fields and are not saved, so a sheet recreated from saved
        // state would have none; it closes itself instead.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_openhouse_exit_bs,
            container
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        (arguments?.get("data") as? Data)?.let {
            renderEducator(educator_1_live, it.educatorAvatar)
        }

        view.findViewById<Button>(R.id.btn1)?.setOnClickListener {
            startButtonClickListener?.invoke()
            dismiss()
        }

        view.findViewById<Button>(R.id.btn2)?.setOnClickListener {
            // Without an attached context nothing happens: the session is not ended and the sheet
            // stays open.
            context?.let {
                OpenHouseSessionManager.endSession(it)
                // Dismissing afterwards also triggers onDismiss, so a show() caller gets onLeave
                // followed by its dismiss callback.
                endButtonClickListener?.invoke()
                dismiss()
            }
        }
    }

    fun initView(view: View) {
        val typeface: Typeface =
            Typeface.createFromAsset(requireContext().assets, "fonts/Averta-Semibold.otf")
        educator_1 = view.findViewById(R.id.educator_1)
        educator_1_live = view.findViewById(R.id.educator_1_live)
        view.findViewById<Button>(R.id.btn1).typeface = typeface
        view.findViewById<Button>(R.id.btn2).typeface = typeface
    }

    /**
     * Makes the view visible, then loads the avatar with a center crop followed by a circle crop,
     * showing a solid light_base_1 color drawable until the image arrives.
     */
    fun renderEducator(view: ImageView, avatar: String) {
        view.visibility = View.VISIBLE
        Glide.with(view)
            .load(avatar)
            .centerCrop()
            .transform(CircleCrop())
            .placeholder(
                ColorDrawable(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.light_base_1
                    )
                )
            )
            .into(view)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    companion object {
        fun make(data: Data): OpenHouseExitConfirmBs = OpenHouseExitConfirmBs().apply {
            arguments = Bundle().apply { putParcelable("data", data) }
        }

        fun show(
            supportFragmentManager: FragmentManager,
            onLeave: () -> Unit,
            onDismiss: (() -> Unit)?,
        ) {
            val lesson = OpenHouseSessionManager.getSessionDetails()

            val data = Data(
                educatorAvatar = lesson?.educator?.getOrNull(0)?.avatar ?: ""
            )
            val b = make(data)
            b.endButtonClickListener = onLeave
            b.onDismissListener = onDismiss
            b.show(supportFragmentManager, OpenHouseExitConfirmBs::class.java.simpleName)
        }
    }

    data class Data(
        val educatorAvatar: String
    ) : Parcelable {
        /**
         * The !! holds because writeToParcel always writes the non-null educatorAvatar, so reading
         * the same parcel back yields a string.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(educatorAvatar)
        }

        /**
         * Zero means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

    }
}
