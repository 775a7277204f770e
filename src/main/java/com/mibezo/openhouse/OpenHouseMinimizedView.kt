/*
 * Shows a compact banner for the current open house session, filled from OpenHouseSessionManager,
 * and hides itself when there is none. updateSession reads the session and its details. If both
 * exist, it inflates the layout once, switches the container's constraints to the single- or
 * multi-educator arrangement, fills in text and avatars, and reports the height and width to the
 * DimensionsObserver. Otherwise it sets the view GONE and reports zero. It refreshes at
 * construction, on every ON_START of a LifecycleOwner context, and on each local
 * "open_house_session_update" broadcast received while attached to a window.
 */
package com.mibezo.openhouse

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import com.mibezo.R

/**
 * dimensionsChangeListener receives sizes in pixels together with this view's id, and it is only
 * called once the view has an id other than NO_ID.
 */
class OpenHouseMinimizedView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  var dimensionsChangeListener: DimensionsObserver? = null
) : FrameLayout(context, attrs) {
  private lateinit var titleTextView: TextView
  private lateinit var educatorsTextView: TextView
  private lateinit var educator1SpeakingIndicator: View
  private lateinit var educator2SpeakingIndicator: View
  private lateinit var educatorImage1: SimpleDraweeView
  private lateinit var educatorImage2: SimpleDraweeView
  private lateinit var container: ConstraintLayout
  private lateinit var educatorCount: TextView

  /**
   * Guards inflation so it happens once; it also keeps updateTheme from touching the lateinit
   * views before initViews has assigned them.
   */
  private var isViewInitialized = false

  /**
   * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow, so broadcasts only
   * refresh the view while it is attached.
   */
  private var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      updateSession()
    }
  }

  /**
   * A view built with no active session is made GONE here and is not inflated until a later
   * refresh finds a session.
   */
  init {
    updateSession()
    if(context is LifecycleOwner) {
      context.lifecycle.addObserver(object: LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
          if(event == Lifecycle.Event.ON_START) {
            updateSession()
          }
        }
      })
    }
  }

  /**
   * Fresco is initialized first because SimpleDraweeView children in the layout need it before
   * they can be inflated.
   */
  private fun inflateViewIfNotDone() {
    if (!isViewInitialized) {
      isViewInitialized = true
      if(!Fresco.hasBeenInitialized()) {
        Fresco.initialize(this.context)
      }

      // attachToRoot is true so the inflated children belong to this FrameLayout, which the
      // findViewById calls in initViews rely on.
      LayoutInflater.from(context).inflate(R.layout.open_house_minimized_view, this, true)
      initViews()
      applyFonts()
    }

  }

  /**
   * Reports the resource height when visible and 0 when not, always with width 0, so the React
   * side gets a size as soon as the view is attached.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    if (id != NO_ID && dimensionsChangeListener != null) {
      val height = if (visibility == VISIBLE) resources.getDimension(R.dimen.OpenHouseMinimisedViewHeight) else 0f
      dimensionsChangeListener?.onChange(height,0f, id)
    }
    // register broadcast receiver
    LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, IntentFilter("open_house_session_update"))
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // unregister broadcast receiver
    LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
  }

  /**
   * Must run after inflation; it also applies the session manager's current theme and makes a tap
   * on the container resume the session.
   */
  private fun initViews() {
    titleTextView = findViewById(R.id.titleTextView)
    educatorsTextView = findViewById(R.id.educatorsTextView)

    educatorImage1 = findViewById(R.id.educatorImage1)
    educatorImage2 = findViewById(R.id.educatorImage2)
    educator1SpeakingIndicator = findViewById(R.id.educator1SpeakingIndicator)
    educator2SpeakingIndicator = findViewById(R.id.educator2SpeakingIndicator)

    container = findViewById(R.id.container)
    educatorCount = findViewById(R.id.educatorCount)

    // isViewInitialized was set before inflating, so updateTheme does not return early at this
    // point.
    updateTheme(OpenHouseSessionManager.getCurrentTheme())
    container.setOnClickListener {
      OpenHouseSessionManager.resumeSession(context)
    }
  }

  /**
   * Any value other than "light", including an empty string, selects the dark theme. Calls made
   * before inflation are dropped, and inflation applies OpenHouseSessionManager.getCurrentTheme()
   * instead.
   */
  fun updateTheme(theme: String) {
    if (!isViewInitialized) {
      return
    }
    if (theme == "light") {
      applyLightTheme()
    } else {
      applyDarkTheme()
    }
  }

  private fun applyDarkTheme() {
    container.setBackgroundColor(ContextCompat.getColor(context, R.color.background_dark_open_house))
    titleTextView.setTextColor(ContextCompat.getColor(context, R.color.text_primary_dark_open_house))
    educatorCount.setTextColor(Color.parseColor("#A2A0A2"))
    // Copies the title's colour list that was just set above, so this line must stay after the
    // title colour line.
    educatorsTextView.setTextColor(titleTextView.textColors)
    (educatorImage1.hierarchy as GenericDraweeHierarchy).setPlaceholderImage(ColorDrawable(Color.parseColor("#202022")))
    (educatorImage2.hierarchy as GenericDraweeHierarchy).setPlaceholderImage(ColorDrawable(Color.parseColor("#202022")))
  }

  private fun applyLightTheme() {
    container.setBackgroundColor(Color.WHITE)
    titleTextView.setTextColor(ContextCompat.getColor(context, R.color.text_primary_open_house))
    educatorCount.setTextColor(Color.parseColor("#7A8B94"))
    educatorsTextView.setTextColor(titleTextView.textColors)
    (educatorImage1.hierarchy as GenericDraweeHierarchy).setPlaceholderImage(ColorDrawable(Color.WHITE))
    (educatorImage2.hierarchy as GenericDraweeHierarchy).setPlaceholderImage(ColorDrawable(Color.WHITE))
  }

  /**
   * Both the session and its details must be non-null. For example, three educators lead to the
   * multi-educator layout, with "+1" shown in the count badge.
   */
  private fun updateSession() {
    val sessionDetails = OpenHouseSessionManager.getSessionDetails()
    val session = OpenHouseSessionManager.currentSession()
    var height = 0f
    var width = 0f
    if (session !== null && sessionDetails !== null) {
      inflateViewIfNotDone()
      if (sessionDetails.educator.size == 1) {
        val title = sessionDetails.title ?: ""
        val name = getEducatorName(sessionDetails.educator[0])
        val avatar = sessionDetails.educator[0].avatar
        setSingleEducatorSession(title, name, avatar ?: "")
      } else if (sessionDetails.educator.size > 1) {
        val title = sessionDetails.title
        setMultiEducatorSession(title ?: "", sessionDetails.educator)
      }
      height = resources.getDimension(R.dimen.OpenHouseMinimisedViewHeight)
      // If the container has not been laid out yet (for example right after the first inflation),
      // its width is still 0.
      width = container.width.toFloat()
    } else {
      clearSession()
    }

    // When there is no session, zero height and width are reported so the listener can collapse
    // the space it reserved.
    if (id != NO_ID) {
      dimensionsChangeListener?.onChange(height, width, id)
    }
  }

  /**
   * A null educator gives "". A null or empty lastName gives the firstName alone (for example
   * "Ana"); otherwise both names are joined by a space (for example "Ana Lee").
   */
  private fun getEducatorName(educator: IUserModel?): String {
    var educatorName = ""
    if (educator !== null) {
      educatorName = if (educator.lastName.isNullOrEmpty()) {
        educator.firstName ?: ""
      } else {
        "${educator.firstName} ${educator.lastName}"
      }
    }
    return educatorName
  }

  private fun setSingleEducatorSession(title: String, educatorName: String, educatorImage1Url: String) {
    showSingleEducatorLayout()
    titleTextView.text = title
    educatorsTextView.text = "by $educatorName"
    educatorImage1.setImageURI(educatorImage1Url)
  }

  /**
   * Needs at least two educators because it reads educators[1]; updateSession only calls it when
   * the size is above 1. For A, B, C the text becomes "by A, B and C", and for A, B it becomes "by
   * A and B".
   */
  private fun setMultiEducatorSession(title: String, educators: List<IUserModel>) {
    showMultiEducatorLayout()
    val lastEducator = educators.last()
    val restEducators = educators.subList(0, educators.size - 1).joinToString(prefix = "by ") {
      getEducatorName(it)
    } + " and ${getEducatorName(lastEducator)}"
    titleTextView.text = title
    educatorsTextView.text = restEducators
    educatorImage1.setImageURI(educators[0].avatar ?: "")
    educatorImage2.setImageURI(educators[1].avatar ?: "")
    // Only the first two avatars are shown, so the badge counts the rest: five educators give
    // "+3".
    if (educators.size > 2) {
      educatorCount.visibility = View.VISIBLE
      educatorCount.text = "+" + (educators.size - 2)
    } else {
      educatorCount.visibility = View.GONE
    }
  }

  /**
   * Only hides the view; the text and images keep their last values until the next session fills
   * them.
   */
  private fun clearSession() {
    this.visibility = View.GONE
  }

  /**
   * Replaces the container's constraints with those in the multi-educator layout resource, then
   * starts a transition on this view so the change is animated.
   */
  private fun showMultiEducatorLayout() {
    val constraintSet = ConstraintSet()
    constraintSet.clone(context, R.layout.open_house_minimized_view_multieducator)
    constraintSet.applyTo(container)
    TransitionManager.beginDelayedTransition(this)
    this.visibility = View.VISIBLE
  }

  /**
   * Re-applies the base layout's constraints, which undoes any earlier switch to the
   * multi-educator arrangement.
   */
  private fun showSingleEducatorLayout() {
    val constraintSet = ConstraintSet()
    constraintSet.clone(context, R.layout.open_house_minimized_view)
    constraintSet.applyTo(container)
    TransitionManager.beginDelayedTransition(this)
    this.visibility = View.VISIBLE
  }

  /**
   * Runs only once per view, because it is reached only through the guarded inflation path.
   */
  private fun applyFonts() {
    val avertaSemiBold = Typeface.createFromAsset(context.assets, "fonts/Averta-Semibold.otf")
    val avertaBold = Typeface.createFromAsset(context.assets, "fonts/Averta-Bold.otf")
    val averta = Typeface.createFromAsset(context.assets, "fonts/Averta-Regular.otf")

    titleTextView.typeface = avertaSemiBold
    educatorsTextView.typeface = averta
    educatorCount.typeface = avertaBold
  }

  /**
   * Height and width are in pixels, and viewId is the id of the reporting view.
   */
  interface DimensionsObserver {
    fun onChange(height: Float, width: Float, viewId: Int)
  }
}
